// Stand-in for the host engine's biome manager: the biome at a block position, looked up from the biome source in quarter-block cells.
package app.codec;

import app.geometry.Grid;
import app.pathing.BlockPos;
import app4.BaseFeature;

public class NoiseGenerator {

    private final Grid source;

    public NoiseGenerator(Grid source, long seed) {
        this.source = source;
    }

    /** The biome of the 4 by 4 by 4 cell the block position lies in. */
    public BaseFeature sample(BlockPos pos) {
        return source.featureAt(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
    }

    public BaseFeature sampleAt(double x, int y, double z) {
        return source.featureAt((int) Math.floor(x) >> 2, y >> 2, (int) Math.floor(z) >> 2);
    }
}
