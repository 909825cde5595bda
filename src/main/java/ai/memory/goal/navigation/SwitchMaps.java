package ai.memory.goal.navigation;

import app.curve19.ActionContext;

/**
 * Lookup tables that map enum ordinals to the case numbers used by switch statements: each
 * constant gets the number of its place in its enum, counted from 1.
 */
public class SwitchMaps {

    public static final int[] SwitchMap_ActionContext = new int[ActionContext.values().length];

    static {
        for (ActionContext context : ActionContext.values()) {
            SwitchMap_ActionContext[context.ordinal()] = context.ordinal() + 1;
        }
    }
}
