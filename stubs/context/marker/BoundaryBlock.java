// Stand-in for the host engine's growing plant head block: the block at the growing end of a plant.
package context.marker;

import java.util.Random;

import aac.spectrum.Base;
import aac.spectrum.BlockState;
import app.audio.resample2.PopulationStrategy;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;
import app6.RenderContext;

public abstract class BoundaryBlock extends Block implements PopulationStrategy {

    protected BoundaryBlock(TextStyle settings) {
        super(settings);
    }

    /** A new head takes the default state. */
    @Override
    public BlockState randomValue(RenderContext level) {
        return defaultBlockState();
    }

    /** A head grows into air only. */
    @Override
    public boolean isValid(BlockState state) {
        return state.isAir();
    }

    @Override
    public Base asType() {
        return asItem();
    }

    /** The head's growth by bone meal; each head says how it grows. */
    @Override
    public void populateRandom(Context2 level, Random random, PackedVec3i pos, BlockState state) {
    }
}
