// Stand-in for the host engine's helper that a dispenser sets a block for its item through (app.curve.TextLayouter): whether the item may be set at a position, and the set block's block entity put in place there.
package ai.patrol;

import app.curve20.World;
import app.curve3.BlockEntityBase;
import app.pathing.PackedVec3i;

public final class Painter {

    private Painter() {
    }

    /** Whether a block for the item may be set at the position: the item is not empty and the position holds air. */
    public static boolean canPlace(World world, PackedVec3i pos, ItemStack item) {
        return !item.isEmpty() && world.getBlockState(pos).isAir();
    }

    /** Puts the block entity of the block set at the position in its world, at that position. */
    public static void paint(World world, PackedVec3i pos, BlockEntityBase blockEntity) {
        blockEntity.setLevelAndPosition(world, pos);
    }
}
