package app.audio.resample;

import app.ai.goal.Kind;

/**
 * The case numbers that StairsBlock's rotate and mirror switch on, by the ordinal of the rotation
 * and of the mirror; 0 (no case) for the ones that leave a state as it is.
 */
public final class SwitchMapHolder {

    /** A half turn is case 1, a quarter turn back case 2, a quarter turn clockwise case 3. */
    public static final int[] $SwitchMap$app$ai$goal$Kind = new int[Kind.values().length];

    /** A front-to-back mirror (north and south swap) is case 1, a left-to-right one case 2. */
    public static final int[] $SwitchMap$app$audio$resample$Mirror = new int[Cell.values().length];

    static {
        $SwitchMap$app$ai$goal$Kind[Kind.SECONDARY.ordinal()] = 1;
        $SwitchMap$app$ai$goal$Kind[Kind.TERTIARY.ordinal()] = 2;
        $SwitchMap$app$ai$goal$Kind[Kind.PRIMARY.ordinal()] = 3;
        $SwitchMap$app$audio$resample$Mirror[Cell.RIGHT.ordinal()] = 1;
        $SwitchMap$app$audio$resample$Mirror[Cell.LEFT.ordinal()] = 2;
    }

    private SwitchMapHolder() {
    }
}
