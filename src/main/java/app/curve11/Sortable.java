package app.curve11;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/** The base of the integrators: each walks the shared sample table in its integrateSegment. */
public abstract class Sortable<T extends Sortable<T>> {

    public abstract void integrateSegment(CurveSampler sampler, CurveFlattener target);
}
