// Stand-in for the host engine's food properties builder: sets how much a food feeds and saturates, its flags and effects, and builds the properties.
package app.render3;

import java.util.ArrayList;
import java.util.List;

import app.codec.Curve;
import app.curve6.ActionResult;

public class CurveBuilder {

    private int segments;
    private float tension;
    private boolean smooth;
    private boolean mirror;
    private boolean fast;
    private final List<Curve.Step> steps = new ArrayList<>();

    /** How much the food feeds. */
    public CurveBuilder segments(int segments) {
        this.segments = segments;
        return this;
    }

    /** How much the food saturates, per point it feeds. */
    public CurveBuilder tension(float tension) {
        this.tension = tension;
        return this;
    }

    /** The food is meat. */
    public CurveBuilder smooth() {
        this.smooth = true;
        return this;
    }

    /** The food can be eaten when full. */
    public CurveBuilder mirror() {
        this.mirror = true;
        return this;
    }

    /** The food is eaten fast. */
    public CurveBuilder close() {
        this.fast = true;
        return this;
    }

    /** Eating gives the effect with the chance. */
    public CurveBuilder addStep(ActionResult effect, float chance) {
        steps.add(new Curve.Step(effect, chance));
        return this;
    }

    public Curve build() {
        return new Curve(segments, tension, smooth, mirror, fast, steps);
    }
}
