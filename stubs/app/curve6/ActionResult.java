// Stand-in for the host engine's status effect instance: an effect, how long it lasts and its amplifier.
package app.curve6;

import app.audio.resample.MoveState;

public class ActionResult {

    private final MoveState effect;

    private int duration;

    private final int amplifier;

    public ActionResult(MoveState effect, int duration) {
        this(effect, duration, 0);
    }

    public ActionResult(MoveState effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MoveState getEffect() {
        return effect;
    }

    /** Ticks left. */
    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; true while the effect lasts. */
    public boolean tick() {
        if (duration > 0) {
            duration--;
        }
        return duration > 0;
    }
}
