// Stand-in for the host engine's vine column feature: grows short columns of vines on free spots around a position.
package app.curve12;

import java.util.Random;

import aac.spectrum.BlockState;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.Context2;

public final class TerrainFeature {

    private TerrainFeature() {
    }

    /**
     * Tries spreadWidth * spreadWidth spots, each less than spreadWidth across and spreadHeight up or
     * down from the position; on a spot that is air over a block, vines grow up to maxHeight high
     * while the blocks stay air. Whether any vine grew.
     */
    public static boolean tryPlace(Context2 world, Random random, PackedVec3i pos, int spreadWidth, int spreadHeight,
            int maxHeight) {
        BlockState vine = Blocks.VINE.defaultBlockState();
        boolean grown = false;
        for (int i = 0; i < spreadWidth * spreadWidth; i++) {
            PackedVec3i spot = pos.offset(random.nextInt(spreadWidth) - random.nextInt(spreadWidth),
                random.nextInt(spreadHeight) - random.nextInt(spreadHeight),
                random.nextInt(spreadWidth) - random.nextInt(spreadWidth));
            if (!world.getState(spot).isAir() || world.getState(spot.below()).isAir()) {
                continue;
            }
            int height = 1 + random.nextInt(maxHeight);
            for (int y = 0; y < height && world.getState(spot.above(y)).isAir(); y++) {
                world.setState(spot.above(y), vine, 2);
                grown = true;
            }
        }
        return grown;
    }
}
