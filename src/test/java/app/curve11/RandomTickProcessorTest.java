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
import app.curve7.World2;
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
        return feature.place(world, new World2(), null, new Random(seed), origin, (FeatureConfig) null);
    }

    private boolean solid(int x, int y, int z) {
        return world.getBlockState(new BlockPos(x, y, z)).getBlock() == Blocks.SOLID;
    }

    /** Stone ground at height y under the feature's reach. */
    private void ground(int y) {
        for (int x = 0; x < 9; x++) {
            for (int z = 0; z < 9; z++) {
                world.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 2);
            }
        }
    }

    @Test
    void onTheGroundItSetsTheColumnAndRollsItsSides() {
        ground(9);
        assertTrue(place(new BlockPos(4, 10, 4), 11L));
        assertTrue(solid(4, 10, 4));
        // the same draws as the feature: each side 9 in 10, then the pass one lower and one north,
        // of which only the block above stands on free ground
        Random rolls = new Random(11L);
        assertEquals(rolls.nextInt(10) != 0, solid(5, 10, 4));
        assertEquals(rolls.nextInt(10) != 0, solid(4, 10, 5));
        assertEquals(rolls.nextInt(10) != 0, solid(3, 10, 4));
        assertEquals(rolls.nextInt(10) != 0, solid(4, 11, 4));
        rolls.nextBoolean();
        rolls.nextBoolean();
        rolls.nextBoolean();
        assertEquals(rolls.nextBoolean(), solid(4, 10, 3));
    }

    @Test
    void anOriginInTheAirOrInTheGroundPlacesNothing() {
        ground(9);
        assertFalse(place(new BlockPos(4, 20, 4), 11L));
        assertFalse(place(new BlockPos(4, 9, 4), 11L));
        assertTrue(world.getBlockState(new BlockPos(4, 20, 4)).isAir());
        assertTrue(world.getBlockState(new BlockPos(4, 10, 4)).isAir());
    }
}
