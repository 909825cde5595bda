package app6;

import java.util.HashMap;
import java.util.Map;

import app.curve.fit.BlockState3;
import app.curve14.BlockBase;

/**
 * The block states that connection handlers work on: their ids by block name, and the handler that
 * works out the connected state of each id.
 */
public final class Painter {

    /** The handler of each state id that a handler takes. */
    public static final Map<Integer, BlockBase> UPDATE_FILTER = new HashMap<>();

    /** The wire handler of each wire state id that a wire handler takes. */
    public static final Map<Integer, app.curve14.PowerSource> wires = new HashMap<>();

    /** How the block of each state id that is no wire takes wires, for the ids that do. */
    public static final Map<Integer, app.curve16.WireNode> nodes = new HashMap<>();

    private static final Map<String, Integer> IDS = new HashMap<>();

    private Painter() {
    }

    /** Adds the state; the first state added of a block gives the id its name stands for. */
    public static void register(BlockState3 state) {
        IDS.putIfAbsent(state.getName(), state.getId());
    }

    /** The id that the block name stands for, or -1 for a name no state was added under. */
    public static int indexOf(String name) {
        return IDS.getOrDefault(name, -1);
    }
}
