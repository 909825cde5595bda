package app.search2;

import app.geometry.ArrayUtil;

/**
 * The precomputed tables of a transform: its factors and values.
 * <p>
 * Worker tasks split the work of one transform among themselves and read its sizes and
 * strides, and the one-dimensional transforms they run, through the static accessors; the
 * owner sets them when it plans the transform.
 */
public class CurveData {

    public int getFactors;
    public int valuesOf;

    public ArrayUtil.Transform view = new ArrayUtil.Transform();

    public static int getFactors(CurveData owner) {
        return owner.getFactors;
    }

    public static int valuesOf(CurveData owner) {
        return owner.valuesOf;
    }

    public static ArrayUtil.Transform view(CurveData owner) {
        return owner.view;
    }
}
