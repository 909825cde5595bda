package app.curve3;

import java.util.Locale;
import java.util.function.LongSupplier;

/**
 * A fade between 0 and 1 over time: in the forward phase the progress rises to 1 over the fade-in
 * time, in the backward phase it falls to 0 over the fade-out time, going on from wherever it was
 * when the phase changed. A phase is given as an enum constant: IN, FORWARD(S), RIGHT and UP go
 * forward; any other constant goes backward.
 */
public class FadeTimer {

    private final int fadeIn;

    private final int fadeOut;

    private final LongSupplier clock;

    private boolean forward;

    private float startProgress;

    private long startTime;

    /** A fade that starts at 0, going backward, with these times in milliseconds. */
    public FadeTimer(int fadeIn, int fadeOut) {
        this(fadeIn, fadeOut, () -> System.nanoTime() / 1_000_000L);
    }

    /** A fade that starts in the given phase: at 1 when forward, at 0 when backward. */
    public FadeTimer(int fadeIn, int fadeOut, Enum<?> phase) {
        this(fadeIn, fadeOut);
        this.forward = isForward(phase);
        this.startProgress = forward ? 1f : 0f;
    }

    /** A fade timed by the given clock, in milliseconds. */
    public FadeTimer(int fadeIn, int fadeOut, LongSupplier clock) {
        this.fadeIn = Math.max(1, fadeIn);
        this.fadeOut = Math.max(1, fadeOut);
        this.clock = clock;
        this.startTime = clock.getAsLong();
    }

    private static boolean isForward(Enum<?> phase) {
        if (phase == null) return false;
        switch (phase.name().toUpperCase(Locale.ROOT)) {
            case "IN":
            case "FORWARD":
            case "FORWARDS":
            case "RIGHT":
            case "UP":
                return true;
            default:
                return false;
        }
    }

    /** Turns the fade toward 1 (forward) or 0; a turn to the phase it is in changes nothing. */
    public void setPhase(Enum<?> phase) {
        setForward(isForward(phase));
    }

    public void setForward(boolean forward) {
        if (forward == this.forward) return;
        this.startProgress = getProgress();
        this.startTime = clock.getAsLong();
        this.forward = forward;
    }

    public boolean isForward() {
        return forward;
    }

    /** The progress now, from 0 to 1. */
    public float getProgress() {
        long elapsed = clock.getAsLong() - startTime;
        float p = forward ? startProgress + (float) elapsed / fadeIn : startProgress - (float) elapsed / fadeOut;
        return Math.max(0f, Math.min(1f, p));
    }
}
