package app.path;

import app.curve19.ActionContext;

/**
 * The case numbers that switches over a path computation type take: land, water and air in the
 * order the switches list their cases; 0 marks a type with no case of its own.
 */
public class ActionMaps {
    public static final int[] actionContextMap = new int[ActionContext.values().length];

    static {
        actionContextMap[ActionContext.LAND.ordinal()] = 1;
        actionContextMap[ActionContext.WATER.ordinal()] = 2;
        actionContextMap[ActionContext.AIR.ordinal()] = 3;
    }
}
