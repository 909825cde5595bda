package app.curve4;

/**
 * The defaults a curve is made with (see app.curve13.CurveBase); the curves of the tree all take
 * the one set.
 */
public final class CurveDefaults {

    public static final CurveDefaults defaults = new CurveDefaults();

    private CurveDefaults() {
    }
}
