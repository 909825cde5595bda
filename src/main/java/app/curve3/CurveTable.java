package app.curve3;

import app4.Axis2;

/**
 * The tables that switch statements over enum constants use: the case number of each constant,
 * indexed by the constant's ordinal, 0 for a constant without a case.
 */
public final class CurveTable {

    /** Z is case 1 and X case 2. */
    public static final int[] $SwitchMap$app4$Axis2 = new int[Axis2.values().length];

    /**
     * The quarter turns: counterclockwise is case 1 and clockwise case 2. The rotations come in
     * the order none, clockwise 90, clockwise 180, counterclockwise 90.
     */
    public static final int[] $SwitchMap$goal$Rotation = new int[4];

    static {
        $SwitchMap$app4$Axis2[Axis2.Z.ordinal()] = 1;
        $SwitchMap$app4$Axis2[Axis2.X.ordinal()] = 2;
        $SwitchMap$goal$Rotation[3] = 1;
        $SwitchMap$goal$Rotation[1] = 2;
    }

    private CurveTable() {
    }
}
