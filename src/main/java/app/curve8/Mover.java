package app.curve8;

import app.Route;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app2.Factory;

/**
 * One way of moving that a mob follows for a while: update runs it each tick, reset starts it
 * over, and getFactory names its kind.
 */
public abstract class Mover {
    protected final Route entity;

    public Mover(Route entity) {
        this.entity = entity;
    }

    /** One tick of the movement. */
    public abstract void update();

    /** Starts the movement over; by default there is nothing to forget. */
    public void reset() {
    }

    public abstract Factory<? extends Mover> getFactory();

    /** Without a walk of its own a mover hands the whole sample table over at once. */
    public void solve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
