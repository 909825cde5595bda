package app.path;

import app.curve19.ActionContext;

/**
 * The case numbers that switches over a path computation type take: land, water and air in the
 * order the switches list their cases; 0 marks a type with no case of its own.
 */
public class ActionMaps {
    public static final int[] $SwitchMap$ActionContext = new int[ActionContext.values().length];

    static {
        $SwitchMap$ActionContext[ActionContext.LAND.ordinal()] = 1;
        $SwitchMap$ActionContext[ActionContext.WATER.ordinal()] = 2;
        $SwitchMap$ActionContext[ActionContext.AIR.ordinal()] = 3;
    }
}
