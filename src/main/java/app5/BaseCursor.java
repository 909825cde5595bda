package app5;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * The base of the controllers that move a body from their input (app.path.BodyController).
 */
public class BaseCursor {

    /** Hands the whole sample table to the search: the plain controller has no walk of its own. */
    public void resolveCollision(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
