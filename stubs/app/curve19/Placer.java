// Stand-in for the host engine's vegetation patch: sets a provider's plants on free spots around a position.
package app.curve19;

import java.util.Random;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig;
import app.pathing.PackedVec3i;
import app.search2.Context2;

public final class Placer {

    private Placer() {
    }

    /**
     * Tries spreadWidth * spreadWidth spots, each less than spreadWidth across and spreadHeight up or
     * down from the position; a spot that is air takes the provider's state where that state can
     * stay. Whether any was set.
     */
    public static boolean applyStep(Context2 world, Random random, PackedVec3i pos, FeatureConfig.StateProvider plants,
            int spreadWidth, int spreadHeight) {
        boolean placed = false;
        for (int i = 0; i < spreadWidth * spreadWidth; i++) {
            PackedVec3i spot = pos.offset(random.nextInt(spreadWidth) - random.nextInt(spreadWidth),
                random.nextInt(spreadHeight) - random.nextInt(spreadHeight),
                random.nextInt(spreadWidth) - random.nextInt(spreadWidth));
            BlockState state = plants.getState(random, spot);
            if (world.getState(spot).isAir() && state.canSurvive(world, spot)) {
                world.setState(spot, state, 2);
                placed = true;
            }
        }
        return placed;
    }
}
