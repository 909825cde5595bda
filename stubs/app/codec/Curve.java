// Stand-in for the host engine's food properties: how much an item feeds, how much it saturates, and the effects eating it may give.
package app.codec;

import java.util.List;

public class Curve {

    /** An effect that eating gives, with its chance. */
    public static class Step {
        public final Object effect;
        public final float chance;

        public Step(Object effect, float chance) {
            this.effect = effect;
            this.chance = chance;
        }
    }

    public Curve(int segments, float tension, boolean smooth, boolean mirror, List<Step> steps) {
    }
}
