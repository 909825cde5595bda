// Stand-in for the host engine's food properties: how much an item feeds, how much it saturates, and the effects eating it may give.
package app.codec;

import java.util.ArrayList;
import java.util.Collections;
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

    private final int segments;
    private final float tension;
    private final boolean smooth;
    private final boolean mirror;
    private final List<Step> steps;

    public Curve(int segments, float tension, boolean smooth, boolean mirror, List<Step> steps) {
        this.segments = segments;
        this.tension = tension;
        this.smooth = smooth;
        this.mirror = mirror;
        this.steps = new ArrayList<>(steps);
    }

    /** How much the food feeds. */
    public int getSegments() {
        return segments;
    }

    /** How much the food saturates, per point it feeds. */
    public float getTension() {
        return tension;
    }

    /** Whether the food is meat. */
    public boolean isSmooth() {
        return smooth;
    }

    /** Whether the food can be eaten when full. */
    public boolean isMirror() {
        return mirror;
    }

    public List<Step> getSteps() {
        return Collections.unmodifiableList(steps);
    }
}
