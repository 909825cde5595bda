package app.audio.resample;

import app.ai.goal.Kind;

/**
 * The case numbers that StairsBlock's rotate and mirror switch on, by the ordinal of the rotation
 * and of the mirror; 0 (no case) for the ones that leave a state as it is.
 */
public final class SwitchMapHolder {

    /** A half turn is case 1, a quarter turn back case 2, a quarter turn clockwise case 3. */
    public static final int[] kindMap = new int[Kind.values().length];

    /** A front-to-back mirror (north and south swap) is case 1, a left-to-right one case 2. */
    public static final int[] mirrorMap = new int[Cell.values().length];

    static {
        kindMap[Kind.SECONDARY.ordinal()] = 1;
        kindMap[Kind.TERTIARY.ordinal()] = 2;
        kindMap[Kind.PRIMARY.ordinal()] = 3;
        mirrorMap[Cell.RIGHT.ordinal()] = 1;
        mirrorMap[Cell.LEFT.ordinal()] = 2;
    }

    private SwitchMapHolder() {
    }
}
