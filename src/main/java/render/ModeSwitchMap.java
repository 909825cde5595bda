package render;

import app.ai.goal.Mode4;

/**
 * The case numbers of the switches over Mode4, by the constant's ordinal: the cases name the
 * constants in the order they are declared, and the last one, which no case names, keeps 0 and
 * takes the default.
 */
public final class ModeSwitchMap {

    public static final int[] mode4Ordinals = new int[Mode4.values().length];

    static {
        mode4Ordinals[Mode4.SELECT.ordinal()] = 1;
        mode4Ordinals[Mode4.DRAG.ordinal()] = 2;
        mode4Ordinals[Mode4.MOVE.ordinal()] = 3;
    }

    private ModeSwitchMap() {
    }
}
