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
    private final boolean fast;
    private final List<Step> steps;

    public Curve(int segments, float tension, boolean smooth, boolean mirror, List<Step> steps) {
        this(segments, tension, smooth, mirror, false, steps);
    }

    /** Food that feeds segments points, saturates tension per point, is meat (smooth), can be eaten when full (mirror), is eaten fast. */
    public Curve(int segments, float tension, boolean smooth, boolean mirror, boolean fast, List<Step> steps) {
        this.segments = segments;
        this.tension = tension;
        this.smooth = smooth;
        this.mirror = mirror;
        this.fast = fast;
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

    /** Whether the food is eaten in less time than others. */
    public boolean isFast() {
        return fast;
    }

    /** The effects eating gives, each with its chance. */
    public List<Step> getSteps() {
        return Collections.unmodifiableList(steps);
    }
}
