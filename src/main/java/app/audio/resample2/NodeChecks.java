package app.audio.resample2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import aac.spectrum.BlockState;
import app.geom.TextStyle;
import app.search.Block;

/**
 * A block that hides a creature inside another block: it looks like its replacement, the block it
 * stands for and turns back into.
 */
public class NodeChecks extends Block {

    /** Each block that a hiding block stands for, with that hiding block. */
    private static final Map<Block, NodeChecks> BY_REPLACEMENT = new ConcurrentHashMap<>();

    private final Block replacement;

    public NodeChecks(Block replacement, TextStyle settings) {
        super(settings);
        this.replacement = replacement;
        BY_REPLACEMENT.put(replacement, this);
    }

    public Block getReplacement() {
        return replacement;
    }

    /** Whether a creature could hide in the state: its block is one that a hiding block stands for. */
    public static boolean isPassable(BlockState state) {
        return BY_REPLACEMENT.containsKey(state.getBlock());
    }

    /** The id of the hiding block's state that stands for the state of the given id. */
    public static int flagOf(int stateId) {
        return Block.getId(BY_REPLACEMENT.get(Block.registry.create(stateId).getBlock()).defaultState());
    }
}
