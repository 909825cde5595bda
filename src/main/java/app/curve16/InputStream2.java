package app.curve16;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/** The input that a track's media data is read from. */
public abstract class InputStream2 {

    /** Without a walk of its own the input hands the whole sample table over at once. */
    public void fillValues(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
