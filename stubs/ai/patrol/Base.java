// Stand-in for the host engine's block-bound item base: made from a block context and its settings.
package ai.patrol;

import app.curve14.Context14;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public abstract class Base {

    protected Base(Context14 context, Object settings) {
    }

    /** Without a walk of its own it hands the whole sample table over at once. */
    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
