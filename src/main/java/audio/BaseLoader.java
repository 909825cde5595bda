package audio;

import app.curve14.Context2;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A service that a plugin adds to the context it configures: it keeps the context it was made for.
 * Services that walk the sample table override {@link #load}.
 */
public class BaseLoader {

    private final Context2 context;

    public BaseLoader(Context2 context) {
        this.context = context;
    }

    public Context2 getContext() {
        return context;
    }

    /** Without a walk of its own a service hands the whole sample table over at once. */
    public void load(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
