// Stand-in for the host engine's configuration of a feature that leads somewhere: the target position, if any, and whether it is only a starting point.
package app.math.model;

import java.util.Optional;

import app.codec2.FeatureConfig;
import app.pathing.BlockPos;

public class PlaceConfig extends FeatureConfig {

    private final Optional<BlockPos> pos;

    private final boolean random;

    public PlaceConfig(Optional<BlockPos> pos, boolean random) {
        this.pos = pos;
        this.random = random;
    }

    public Optional<BlockPos> findPos() {
        return pos;
    }

    public boolean getRandom() {
        return random;
    }
}
