// Stand-in for the host engine's block state feature configuration: the one block state a feature places.
package app.geom;

import aac.spectrum.BlockState;

public class BlockGetter {

    public final BlockState state;

    public BlockGetter(BlockState state) {
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }
}
