// Stand-in for the host engine's status effect instance: an effect, how long it lasts and its amplifier.
package app.curve6;

import app5.Event;

public class ActionResult {

    /** The effect; the move states are effects too. */
    private final Event effect;

    private int duration;

    private final int amplifier;

    public ActionResult(Event effect, int duration) {
        this(effect, duration, 0);
    }

    public ActionResult(Event effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Event getEffect() {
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
