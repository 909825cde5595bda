// Stand-in for the host engine's block numbering: a block's id in the block registry, and a state's index among the states of its block.
package app5;

import aac.spectrum.BlockState;
import app.curve.Holder;
import app.search.Block;

public final class RotationUtil {

    private RotationUtil() {
    }

    public static int idOfEntity(Block block) {
        return Holder.INSTANCE.getId(block);
    }

    public static int indexOfStack(BlockState state) {
        return state.getStateDefinition().getAll().indexOf(state);
    }
}
