package app.curve12;

import app.ai.goal.WanderingMob;
import app.curve10.BaseCurveFitter;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * The base of a goal that keeps a wandering mob on a target: the mob, how far it follows, and
 * whether it must keep to the target it has.
 */
public class CurveSampler extends BaseCurveFitter {

    protected final WanderingMob mob;
    protected final double distance;
    protected final boolean forceIndex;

    public CurveSampler(WanderingMob mob, double distance, boolean forceIndex) {
        this.mob = mob;
        this.distance = distance;
        this.forceIndex = forceIndex;
    }

    public double getDistance() {
        return distance;
    }

    /** The goal can start while the mob is alive. */
    @Override
    public boolean computeActive() {
        return mob.isAlive();
    }

    /** The goal goes on as long as it could start. */
    public boolean computeStillActive() {
        return computeActive();
    }

    @Override
    public boolean isActive2() {
        return computeStillActive();
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void fitSegments(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
