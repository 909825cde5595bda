package app.codec;

import app.curve18.CurveSampler;
import app.curve19.Keys;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/** A sampler whose result goes to a keyed value: subclasses give the key of their output. */
public abstract class BaseSampler {

    protected BaseSampler() {
    }

    /** The key that the sampler's result is stored under. */
    public abstract Keys<?> getOutput();

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
