// Stand-in for the host engine's renderer base: a renderer made with the context it renders in.
package app.audio.resample;

import app.curve14.Context2;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public class BaseRenderer {

    private final Context2 context;

    public BaseRenderer(Context2 context) {
        this.context = context;
    }

    public Context2 getContext() {
        return context;
    }

    /** Without a walk of its own the renderer hands the whole sample table over at once. */
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
