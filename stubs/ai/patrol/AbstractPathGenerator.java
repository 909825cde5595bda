// Stand-in for the host engine's flower feature: a feature that places plants, each of a state it picks for the place.
package ai.patrol;

import java.util.Random;

import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;

public abstract class AbstractPathGenerator<C> {

    /** @return the plant state to put at the position under the configuration */
    public abstract BlockState getRandomState(Random random, PackedVec3i pos, C config);
}
