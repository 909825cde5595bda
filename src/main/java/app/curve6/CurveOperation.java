package app.curve6;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * An operation over the sample table: {@link #apply} walks it; without a walk of its own an
 * operation hands the whole table over at once.
 */
public abstract class CurveOperation {

    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
