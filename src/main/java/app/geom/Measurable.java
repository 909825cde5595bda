package app.geom;

import app.curve.JsonCodec;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;

/**
 * A registered type of entries of type E: it keeps the codec that reads and writes its entries.
 */
public abstract class Measurable<E> {

    private final JsonCodec codec;

    protected Measurable(JsonCodec codec) {
        this.codec = codec;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void interpolateSegment(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
