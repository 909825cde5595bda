package app.render2;

/**
 * A curve point that carries no values of its own: each one is made new, and its JSON form holds
 * nothing.
 */
public class CurvePoint {

    public static CurvePoint create() {
        return new CurvePoint();
    }
}
