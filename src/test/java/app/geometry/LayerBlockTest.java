package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.pathing.PackedVec3i;
import app.search2.Context2;

/** The registered block that grows a layer at a time. */
class LayerBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final LayerBlock block = registered();

    private static LayerBlock registered() {
        Registration.registerAll();
        return (LayerBlock) Holder.INSTANCE.get(new ResourceLocation("layer_block"));
    }

    private BlockState layer(int layer) {
        return block.defaultState().with(LayerBlock.layers, layer);
    }

    private int layerAt(PackedVec3i pos) {
        return (Integer) world.getBlockState(pos).getValue(LayerBlock.layers);
    }

    /** A random whose first draw below ten is the given one. */
    private static Random drawing(int wanted) {
        for (long seed = 0; ; seed++) {
            if (new Random(seed).nextInt(10) == wanted) {
                return new Random(seed);
            }
        }
    }

    @Test
    void aRandomTickThatDrawsZeroGrowsOneLayerAndAnyOtherDrawLeavesIt() {
        world.setBlockState(POS, layer(1), 3);
        block.randomTick(layer(1), world, POS, drawing(0));
        assertEquals(2, layerAt(POS));

        block.randomTick(layer(2), world, POS, drawing(4));
        assertEquals(2, layerAt(POS));
    }

    @Test
    void theTopLayerDoesNotGrowAndIsTheOnlyOneThatStopsSkylight() {
        world.setBlockState(POS, layer(3), 3);
        block.randomTick(layer(3), world, POS, drawing(0));
        assertEquals(3, layerAt(POS));

        assertTrue(block.propagatesSkylight(layer(2)));
        assertFalse(block.propagatesSkylight(layer(3)));
    }
}
