package app.support;

import app4.Axis2;

/**
 * The case numbers that switches over an axis go by: x is case 1, z case 2 and y case 3, as the
 * shapes of {@code aac.spectrum.ShapedBlock} show (its case 2 runs along z, case 3 along y).
 */
public final class SearchNode {

    public static final int[] axisMap = new int[Axis2.values().length];

    static {
        axisMap[Axis2.X.ordinal()] = 1;
        axisMap[Axis2.Z.ordinal()] = 2;
        axisMap[Axis2.Y.ordinal()] = 3;
    }

    private SearchNode() {
    }
}
