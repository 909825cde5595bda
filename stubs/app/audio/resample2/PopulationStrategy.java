// Stand-in for the host engine's growing plant head block as plant bodies reach it: the state a new head takes, what it grows into, its item, and its growth by bone meal.
package app.audio.resample2;

import java.util.Random;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app6.RenderContext;

public interface PopulationStrategy {

    /** The state a head takes where it is set in the level. */
    BlockState randomValue(RenderContext level);

    /** Whether the head may grow into the state. */
    boolean isValid(BlockState state);

    /** The item of the head. */
    Base asType();

    /** The head's growth by bone meal at the position. */
    void populateRandom(Context2 level, Random random, PackedVec3i pos, BlockState state);
}
