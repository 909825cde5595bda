// Stand-in for the host engine's server level: a level that ticks its blocks, under the names some blocks use for its tick list, its states and its level events.
package app.search2;

import aac.spectrum.BlockState;
import app.curve7.Level5;
import app.pathing.BlockPos;

public class Level4 extends Level5 {

    /** The ticks scheduled for blocks. */
    public TickList getTickList() {
        return getBlockTicks();
    }

    /** The state at the position. */
    public BlockState getEntry(BlockPos pos) {
        return getBlockState(pos);
    }

    /** A level event of the type at the position, with its data. */
    public void fireEvent(int type, BlockPos pos, int data) {
        levelEvent(type, pos, data);
    }
}
