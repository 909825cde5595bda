// Stand-in for the host engine's biome container of a chunk: one biome for every 4 by 4 by 4 cell of the chunk's column.
package app.render3;

import app.curve20.World;
import app.geometry.Grid;
import app.pathing.BlockPos;
import app4.BaseFeature;

/**
 * A chunk is 16 blocks wide and World.MIN_Y to World.MAX_Y high; in cells of 4 that is 4 by 4
 * across and (MAX_Y - MIN_Y) / 4 high. The entry of a cell is (y * 4 + z) * 4 + x in cell
 * coordinates; x and z wrap within the chunk and y is clamped to the column.
 */
public class UpgradeData implements Grid {

    private static final int WIDTH = 4;

    private static final int HEIGHT = (World.MAX_Y - World.MIN_Y) / 4;

    /** The number of biome entries of one chunk. */
    public static final int FEATURE_COUNT = WIDTH * WIDTH * HEIGHT;

    private final BaseFeature[] features;

    /** A container over the given entries (kept, not copied), FEATURE_COUNT of them. */
    public UpgradeData(BaseFeature[] features) {
        this.features = features;
    }

    /** The biome at the cell, x, y and z in cell (quarter block) coordinates. */
    @Override
    public BaseFeature featureAt(int x, int y, int z) {
        int cy = Math.max(0, Math.min(HEIGHT - 1, y - World.MIN_Y / 4));
        return features[(cy * WIDTH + (z & (WIDTH - 1))) * WIDTH + (x & (WIDTH - 1))];
    }

    /** A biome container holds no blocks; the sky above a position is the world's to tell. */
    @Override
    public boolean isBelowLimit(BlockPos pos) {
        throw new UnsupportedOperationException("a biome container holds no blocks");
    }
}
