// Stand-in for the host engine's renderer base: a renderer made with the context it renders in.
package app.audio.resample;

import app.curve14.Context2;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import curve.RenderContext;

public class BaseRenderer {

    private final RenderContext dispatcher;

    public BaseRenderer(Context2 context) {
        this.dispatcher = null;
    }

    /** A block entity renderer is made with the dispatcher that draws it. */
    public BaseRenderer(RenderContext dispatcher) {
        this.dispatcher = dispatcher;
    }

    public RenderContext getDispatcher() {
        return dispatcher;
    }

    /** Without a walk of its own the renderer hands the whole sample table over at once. */
    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    /** The name block entity renderers walk under; without their own walk, the same as draw. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        draw(sampler, flattener);
    }
}
