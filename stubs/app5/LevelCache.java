// Stand-in for the host engine's light engine helper: how much light is stopped between a block and its neighbour.
package app5;

import aac.spectrum.BlockState;
import app.curve17.BlockView;
import app.pathing.PackedVec3i;
import app2.Direction;

public final class LevelCache {

    private LevelCache() {
    }

    /**
     * The light stopped on the way from the block at pos to its neighbour in the direction: all of
     * it (the level's most) where the two meet with full faces, else the opacity given.
     */
    public static int computeLightBlock(BlockView world, BlockState state, PackedVec3i pos, BlockState neighbour,
            PackedVec3i neighbourPos, Direction direction, int opacity) {
        if (state.isFaceSturdy(direction) && neighbour.isFaceSturdy(direction.getOpposite())) {
            return world.getMaxLight();
        }
        return opacity;
    }
}
