// Stand-in for the host engine's block registry, as the cave biome names the blocks of its two ores.
package sampling;

import app.geometry.Blocks;
import app.search.Block;

public final class BlockRegistry {

    public static final Block LARGE_VEIN = Blocks.LARGE_VEIN;

    public static final Block SMALL_VEIN = Blocks.SMALL_VEIN;

    private BlockRegistry() {
    }
}
