// Stand-in for the host engine's composter block, as its containers name it: emptying the block when its output is taken.
package app.curve15;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;
import app6.RenderContext;

public final class SpawnRegistry {

    private SpawnRegistry() {
    }

    /** Empties the block at the position: puts its block's default state back there, and gives that state. */
    public static BlockState resolveSimple(BlockState state, RenderContext level, PackedVec3i pos) {
        BlockState empty = state.getBlock().defaultBlockState();
        level.setBlock(pos, empty, 3);
        return empty;
    }
}
