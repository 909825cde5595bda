// Stand-in for the host engine's column of block states that a generator gives for one x, z: the states from the bottom up, air above them.
package math.array;

import aac.spectrum.BlockState;
import app.curve3.BlockEntityBase;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.render2.SpatialIndex;
import app.search2.Bounds;

public class BlockStateArray implements SpatialIndex {

    private final BlockState[] states;

    public BlockStateArray(BlockState[] states) {
        this.states = states;
    }

    /** A column holds no block entities. */
    @Override
    public BlockEntityBase nearest(BlockPos pos) {
        return null;
    }

    /** The state at the position's height; air outside the column. */
    @Override
    public BlockState toEntry(BlockPos pos) {
        int y = pos.getY();
        return y >= 0 && y < states.length ? states[y] : Blocks.EMPTY.defaultState();
    }

    @Override
    public Bounds boundsOf(BlockPos pos) {
        return toEntry(pos).getFluidState();
    }
}
