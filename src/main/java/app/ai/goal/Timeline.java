package app.ai.goal;

import app.curve20.ClientState;

/**
 * A stopwatch over game time, started when it is created.
 */
public class Timeline {

    private long start;

    public Timeline() {
        start = now();
    }

    /** Game time in milliseconds since the start. */
    public long getDuration() {
        return now() - start;
    }

    /** Moves the start so that the given time has passed. */
    public void setElapsed(long elapsed) {
        start = now() - elapsed;
    }

    private static long now() {
        return ClientState.getInstance().getTimer().getTime();
    }
}
