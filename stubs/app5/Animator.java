// Stand-in for the host engine's movement input: the movement keys held this tick and the movement they give, which the player reads each tick.
package app5;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public abstract class Animator {

    /** Whether forward, back, left and right are held. */
    public boolean startActive;
    public boolean endActive;
    public boolean leftActive;
    public boolean rightActive;

    /** Whether the two action keys are held. */
    public boolean flipped;
    public boolean clamped;

    /** The forward and the sideways movement. */
    public float startValue;
    public float endValue;

    /** Reads the keys for this tick; the flag says whether the player moves slowly. */
    public abstract void applyProgress(boolean slow);

    /** Without a walk of its own the input hands the whole sample table over at once. */
    public void buildCurvePath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
