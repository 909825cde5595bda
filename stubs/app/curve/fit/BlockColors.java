// Stand-in for the host engine's colour tables of the client: the colour each block is tinted with.
package app.curve.fit;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;
import app.search.Block;
import transform.AffineTransform2;

public class BlockColors {

    private final Map<Block, Integer> colors = new HashMap<>();

    /** The table of block colours. */
    public BlockColors getColorizer() {
        return this;
    }

    /** Tints the block with the colour, 0xRRGGBB. */
    public void register(Block block, int color) {
        colors.put(block, color);
    }

    /** The block's colour at the position; -1 (white, untinted) for a block with none. */
    public int colorAt(BlockState state, AffineTransform2 level, PackedVec3i pos) {
        return colors.getOrDefault(state.getBlock(), -1);
    }
}
