// Stand-in for the host engine's item that places a block: the block it places.
package app.curve13;

import aac.spectrum.Base;
import app.search.Block;

public class BlockItem extends Base {

    private final Block block;

    public BlockItem(Block block, Object properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
