// Stand-in for the host engine's biome colours: the tint of water at a position, from the biome there.
package app.geometry2;

import app.curve11.Scorer;
import app.curve14.Context;
import app.pathing.BlockPos;

public final class BiomeColors {

    /** The colour resolver of water: each biome's water colour. */
    public static final Context WATER = (biome, x, z) -> biome.getWaterColor();

    private BiomeColors() {
    }

    /** The water colour of the biome at the position of the level. */
    public static int getColor(Scorer level, BlockPos pos) {
        return level.rank(pos, WATER);
    }
}
