// Stand-in for the host engine's bone meal item, as the site-use task names it: used on a block that may still grow, it grows the block and is used up by one.
package app8;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.curve8.CachePolicy;
import app.pathing.PackedVec3i;
import app.search2.Context2;

public final class PathFollowGoal {

    private PathFollowGoal() {
    }

    /**
     * Uses the stack on the block at pos. A block that may grow takes it when it says the state may
     * (shouldEvict); on the server it then grows when its chance says so (shouldSample,
     * populateRandom) and the stack shrinks by one.
     *
     * @return whether the block took it
     */
    public static boolean canInteract(ItemStack stack, Context2 level, PackedVec3i pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof CachePolicy)) {
            return false;
        }
        CachePolicy block = (CachePolicy) state.getBlock();
        if (!block.shouldEvict(level, pos, state, level.isClientSide())) {
            return false;
        }
        if (!level.isClientSide()) {
            if (block.shouldSample(level, level.random, pos, state)) {
                block.populateRandom(level, level.random, pos, state);
            }
            stack.shrink(1);
        }
        return true;
    }
}
