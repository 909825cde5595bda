package app.curve3;

import app4.Axis2;

/**
 * The tables that switch statements over enum constants use: the case number of each constant,
 * indexed by the constant's ordinal, 0 for a constant without a case.
 */
public final class CurveTable {

    /** Z is case 1 and X case 2. */
    public static final int[] axis2Map = new int[Axis2.values().length];

    /**
     * The quarter turns: counterclockwise is case 1 and clockwise case 2. The rotations come in
     * the order none, clockwise 90, clockwise 180, counterclockwise 90.
     */
    public static final int[] rotationMap = new int[4];

    static {
        axis2Map[Axis2.Z.ordinal()] = 1;
        axis2Map[Axis2.X.ordinal()] = 2;
        rotationMap[3] = 1;
        rotationMap[1] = 2;
    }

    private CurveTable() {
    }
}
