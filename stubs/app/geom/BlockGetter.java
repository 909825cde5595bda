// Stand-in for the host engine's block state feature configuration: the one block state a feature places.
package app.geom;

import aac.spectrum.BlockState;
import app4.ConfigHolder;

public class BlockGetter implements ConfigHolder {

    public final BlockState state;

    public BlockGetter(BlockState state) {
        this.state = state;
    }
}
