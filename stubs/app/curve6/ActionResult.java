// Stand-in for the host engine's status effect instance: an effect, how long it lasts and its amplifier.
package app.curve6;

import app5.Event;

public class ActionResult implements EnchantmentData {

    /** The effect; the move states are effects too. */
    private final Event effect;

    private int duration;

    private final int amplifier;

    private final boolean firstFlag, secondFlag, thirdFlag;

    public ActionResult(Event effect, int duration) {
        this(effect, duration, 0);
    }

    public ActionResult(Event effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, false, false);
    }

    public ActionResult(Event effect, int duration, int amplifier, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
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

    @Override
    public Event getType() {
        return effect;
    }

    @Override
    public int getLevel() {
        return amplifier;
    }

    @Override
    public int getAmount() {
        return duration;
    }

    @Override
    public boolean hasFirstFlag() {
        return firstFlag;
    }

    @Override
    public boolean hasSecondFlag() {
        return secondFlag;
    }

    @Override
    public boolean hasThirdFlag() {
        return thirdFlag;
    }
}
