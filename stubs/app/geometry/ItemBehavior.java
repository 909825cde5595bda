// Stand-in for the host engine's bucket pickup: a block that gives up the fluid it holds when a bucket takes it.
package app.geometry;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.curve4.Node;
import app.pathing.PackedVec3i;
import app4.Axis;
import app.search.Block;
import app6.RenderContext;

/**
 * A block that a bucket can take fluid from. Blocks that hold fluid give it up and empty themselves;
 * the plain block holds none and gives up nothing.
 */
public interface ItemBehavior {

    /** Takes the fluid out of the block at the position and gives it back, or the empty fluid; a block gives it up through its own hook. */
    default Node resolveStep(RenderContext world, PackedVec3i pos, BlockState state) {
        return this instanceof Block ? ((Block) this).findPlacement(world, pos, state) : Axis.EMPTY;
    }

    /** Takes the fluid out of the block at the position in the world, or gives the empty fluid. */
    default Node drain(World world, PackedVec3i pos, BlockState state) {
        return resolveStep(world, pos, state);
    }
}
