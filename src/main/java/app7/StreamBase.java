package app7;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A stage of a stream: it hands on to the arc it was made with, and is finished once finish is
 * called; flush hands on what the stage holds, which the plain stage keeps none of.
 */
public abstract class StreamBase {

    protected final Arc target;

    protected boolean finished;

    protected StreamBase(Arc target) {
        this.target = target;
    }

    /** Marks the stage finished. */
    public void finish() {
        finished = true;
    }

    public void flush() {
    }

    /** Hands the whole sample table to the sampler at once; stages that walk it span by span override this. */
    public void search(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
