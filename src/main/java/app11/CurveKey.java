package app11;

import app.geometry2.Color2;

/**
 * One key of a colour curve: the curve it belongs to, its time (0 to 1) and its colour.
 */
public class CurveKey {

    public final Object curve;

    public final float time;

    public final Color2 value;

    public CurveKey(Object curve, float time, Color2 value) {
        this.curve = curve;
        this.time = time;
        this.value = value;
    }
}
