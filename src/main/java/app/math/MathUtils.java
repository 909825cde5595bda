package app.math;

import app.curve4.Encoder2;

/**
 * The value helpers that a connection's stages use on the values of a message: a clamp to the unit
 * range (app4.EventDispatcher) and the encoding of an id for the other side (app6.SpanSolver).
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** The value held to the unit range: below 0 gives 0, above 1 gives 1. */
    public static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /** The id as the other side knows it, through the connection's id encoder. */
    public static Object encode(Object id) {
        return Encoder2.encode(((Number) id).intValue());
    }
}
