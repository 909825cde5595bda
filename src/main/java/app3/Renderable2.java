package app3;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * A stage of a transform that can be drawn: it hands the samples it produces to the sampling walk.
 * The walk does nothing unless a stage overrides it.
 */
public interface Renderable2 {

    default void tessellate(CurveSampler sampler, CurveFlattener flattener) {
    }

    default void decodeSpectrum(CurveSampler sampler, CurveFlattener flattener) {
    }
}
