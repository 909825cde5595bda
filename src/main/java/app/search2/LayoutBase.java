package app.search2;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * The base of a layout model: a layout hands its lines to the shared sample walk.
 */
public abstract class LayoutBase {

    /** Walks the shared sample table for this layout. */
    public abstract void layoutLines(CurveSampler sampler, CurveFlattener flattener);
}
