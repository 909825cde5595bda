// Stand-in for the host engine's biome lookup that a level reader offers: the biome at a position.
package app.geometry;

import app.pathing.BlockPos;
import app4.BaseFeature;

public interface Grid {

    /** The biome at the position, in quarter-block coordinates as the noise lookup takes them. */
    BaseFeature featureAt(int x, int y, int z);

    /** Whether the sky is open above the position. */
    boolean isBelowLimit(BlockPos pos);
}
