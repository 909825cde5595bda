package ai.memory.goal.navigation;

import app.curve19.ActionContext;
import app2.Direction;
import app.search.Token;

/**
 * Lookup tables that map enum ordinals to the case numbers used by switch statements.
 */
public class SwitchMaps {

    /** Each constant gets the number of its place in its enum, counted from 1. */
    public static final int[] SwitchMap_ActionContext = new int[ActionContext.values().length];

    /**
     * The facings of the wall-attached pod (app.curve7.WanderGoal) in the order its shape switch
     * names them, as its boxes show: south, north, west, east; the other facings take its default.
     */
    public static final int[] $SwitchMap$props$Direction = new int[Direction.values().length];

    /**
     * The symbols that app.audio.resample.SymbolCodec's search passes over: the style codes k to o
     * and the reset code r (app.curve2.FormatCodes), numbered 1 to 6; the colours and the rest take
     * its default.
     */
    public static final int[] tokenOrdinalMap = new int[Token.values().length];

    static {
        Token[] styles = {Token.K, Token.L, Token.M, Token.N, Token.O, Token.R};
        for (int i = 0; i < styles.length; i++) {
            tokenOrdinalMap[styles[i].ordinal()] = i + 1;
        }
        for (ActionContext context : ActionContext.values()) {
            SwitchMap_ActionContext[context.ordinal()] = context.ordinal() + 1;
        }
        $SwitchMap$props$Direction[Direction.SOUTH.ordinal()] = 1;
        $SwitchMap$props$Direction[Direction.NORTH.ordinal()] = 2;
        $SwitchMap$props$Direction[Direction.WEST.ordinal()] = 3;
        $SwitchMap$props$Direction[Direction.EAST.ordinal()] = 4;
    }
}
