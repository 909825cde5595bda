package ai.memory.goal.navigation;

import app.curve19.ActionContext;
import app2.Direction;
import app.search.Token;

/**
 * Lookup tables that map enum ordinals to the case numbers used by switch statements.
 */
public class SwitchMaps {

    /** Each constant gets the number of its place in its enum, counted from 1. */
    public static final int[] actionContextMap = new int[ActionContext.values().length];

    /**
     * The facings of the wall-attached pod (app.curve7.WanderGoal) in the order its shape switch
     * names them, as its boxes show: south, north, west, east; the other facings take its default.
     */
    public static final int[] directionMap = new int[Direction.values().length];

    /**
     * The symbols that app.audio.resample.SymbolCodec's search passes over: the style codes k to o
     * and the reset code r (app.curve2.FormatCodes), numbered 1 to 6; the colours and the rest take
     * its default.
     */
    public static final int[] tokenOrdinalMap = new int[Token.values().length];

    /**
     * The detecting rail's (app.curve8.RedstoneWireRule) tables: the half turn, the quarter turn back
     * and the quarter turn (1 to 3); the mirror that swaps north and south, then east and west (1,
     * 2); the rising shapes and the turns in the order their tables list them, then the two straight
     * shapes (1 to 10). These are the numbers under which its tables turn every shape as the turn or
     * mirror does.
     */
    public static final int[] kindMap = new int[app.ai.goal.Kind.values().length];

    public static final int[] cellMap = new int[app.audio.resample.Cell.values().length];

    public static final int[] connectionTypeMap = new int[app.math.ConnectionType.values().length];

    static {
        kindMap[app.ai.goal.Kind.SECONDARY.ordinal()] = 1;
        kindMap[app.ai.goal.Kind.TERTIARY.ordinal()] = 2;
        kindMap[app.ai.goal.Kind.PRIMARY.ordinal()] = 3;
        cellMap[app.audio.resample.Cell.RIGHT.ordinal()] = 1;
        cellMap[app.audio.resample.Cell.LEFT.ordinal()] = 2;
        app.math.ConnectionType[] shapes = app.math.ConnectionType.values();
        for (int i = 0; i < shapes.length; i++) {
            connectionTypeMap[shapes[i].ordinal()] = (i + 8) % 10 + 1;
        }
        Token[] styles = {Token.K, Token.L, Token.M, Token.N, Token.O, Token.R};
        for (int i = 0; i < styles.length; i++) {
            tokenOrdinalMap[styles[i].ordinal()] = i + 1;
        }
        for (ActionContext context : ActionContext.values()) {
            actionContextMap[context.ordinal()] = context.ordinal() + 1;
        }
        directionMap[Direction.SOUTH.ordinal()] = 1;
        directionMap[Direction.NORTH.ordinal()] = 2;
        directionMap[Direction.WEST.ordinal()] = 3;
        directionMap[Direction.EAST.ordinal()] = 4;
    }
}
