package app.render;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

/**
 * A failure with its message. Each kind walks the sample table in its own way when asked for a
 * bracket.
 */
public abstract class FrameException extends RuntimeException {

    public FrameException(String message) {
        super(message);
    }

    public abstract void searchBracket(CurveSampler sampler, CurveFlattener flattener);
}
