// Stand-in for the host engine's ore configuration: the blocks an ore vein replaces, the state it puts in their place and the vein's size.
package effects;

import aac.spectrum.BlockState;
import app4.ConfigHolder;
import filler.FillerKind;

public class VeinConfig implements ConfigHolder {

    private final BlockState state;

    private final int size;

    public VeinConfig(FillerKind target, BlockState state, int size) {
        this.state = state;
        this.size = size;
    }

    public BlockState getState() {
        return state;
    }

    public int getSize() {
        return size;
    }
}
