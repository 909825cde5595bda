// Stand-in for the host engine's world reader: the block states of a world by position.
package app4;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.BlockState;
import app.pathing.BlockPos;

public class ResourceRegistry {

    private final Map<BlockPos, BlockState> states = new HashMap<>();

    private final BlockState empty;

    /** A world whose unset positions hold the empty state. */
    public ResourceRegistry(BlockState empty) {
        this.empty = empty;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, empty);
    }

    /** Sets the state at the position; a copy of the position is kept, so a caller may move its own. */
    public void setBlockState(BlockPos pos, BlockState state) {
        states.put(new BlockPos(pos), state);
    }
}
