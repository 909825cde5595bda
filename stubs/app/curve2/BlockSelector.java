// Stand-in for the host engine's block selector of structure pieces: picks the state for each position of a box it fills.
package app.curve2;

import java.util.Random;

import aac.spectrum.BlockState;

public abstract class BlockSelector {

    /** The state picked for the last position. */
    protected BlockState next;

    /** Picks the state for the position; wall says whether it lies on the box's shell. */
    public abstract void next(Random random, int x, int y, int z, boolean wall);

    public BlockState getNext() {
        return next;
    }
}
