package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;

class RandomTickProcessorTest {

    private final World world = new World();

    private final RandomTickProcessor feature;

    RandomTickProcessorTest() {
        Registration.registerAll();
        feature = (RandomTickProcessor) Feature.REGISTRY.get("random_tick_processor");
    }

    private boolean place(BlockPos origin, long seed) {
        return feature.mutateChunk(world, null, null, new Random(seed), origin, (FeatureConfig) null);
    }

    private boolean solid(int x, int y, int z) {
        return world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.SOLID;
    }

    @Test
    void onTheLowestLayerItSetsTheColumnAndRollsItsSides() {
        assertTrue(place(new BlockPos(4, 0, 4), 11L));
        assertTrue(solid(4, 0, 4));
        // the same draws as the feature: each side 9 in 10, then the pass one lower and one north,
        // of which only the block above stands in the world
        Random rolls = new Random(11L);
        assertEquals(rolls.nextInt(10) != 0, solid(5, 0, 4));
        assertEquals(rolls.nextInt(10) != 0, solid(4, 0, 5));
        assertEquals(rolls.nextInt(10) != 0, solid(3, 0, 4));
        assertEquals(rolls.nextInt(10) != 0, solid(4, 1, 4));
        rolls.nextBoolean();
        rolls.nextBoolean();
        rolls.nextBoolean();
        assertEquals(rolls.nextBoolean(), solid(4, 0, 3));
    }

    @Test
    void anOriginWithRoomBelowItOrOutsideTheWorldPlacesNothing() {
        assertFalse(place(new BlockPos(4, 10, 4), 11L));
        assertFalse(place(new BlockPos(4, -1, 4), 11L));
        assertFalse(solid(4, 10, 4));
        assertTrue(world.getBlockState(new BlockPos(4, 9, 4)).isAir());
    }
}
