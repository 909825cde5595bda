// Stand-in for the host engine's world reader: the block states of a world by position.
package app4;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;

public class ResourceRegistry {

    private final Map<PackedVec3i, BlockState> states = new HashMap<>();

    private final BlockState empty;

    /** A world whose unset positions hold the empty state. */
    public ResourceRegistry(BlockState empty) {
        this.empty = empty;
    }

    public BlockState getBlockState(PackedVec3i pos) {
        return states.getOrDefault(pos, empty);
    }

    public void setBlockState(PackedVec3i pos, BlockState state) {
        states.put(pos, state);
    }
}
