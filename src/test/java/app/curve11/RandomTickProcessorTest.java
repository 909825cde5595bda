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
    void underACeilingTheColumnHangsDownToTheFloorWithItsSidesBesideIt() {
        ground(9);
        ground(20);
        assertTrue(place(new BlockPos(4, 19, 4), 1L));
        for (int y = 10; y <= 19; y++) {
            assertTrue(solid(4, y, 4), "y " + y);
        }
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(4, 20, 4)).getBlock());
        // the same draws as the feature: each side (east, south, west, north) 9 in 10 a block
        // until its first miss, then a 50% block beside the column's lowest one
        Random rolls = new Random(1L);
        boolean[] rolling = {true, true, true, true};
        int[][] sides = {{5, 4}, {4, 5}, {3, 4}, {4, 3}};
        for (int y = 19; y >= 10; y--) {
            for (int side = 0; side < 4; side++) {
                if (rolling[side]) {
                    rolling[side] = rolls.nextInt(10) != 0;
                    assertEquals(rolling[side], solid(sides[side][0], y, sides[side][1]), "y " + y + " side " + side);
                }
            }
        }
        for (int side = 0; side < 4; side++) {
            if (rolls.nextBoolean()) {
                assertTrue(solid(sides[side][0], 10, sides[side][1]), "side " + side);
            }
        }
    }

    @Test
    void anOriginInTheAirOnTheGroundOrInTheGroundPlacesNothing() {
        ground(9);
        assertFalse(place(new BlockPos(4, 20, 4), 11L));
        assertFalse(place(new BlockPos(4, 10, 4), 11L));
        assertFalse(place(new BlockPos(4, 9, 4), 11L));
        assertTrue(world.getBlockState(new BlockPos(4, 20, 4)).isAir());
        assertTrue(world.getBlockState(new BlockPos(4, 10, 4)).isAir());
    }
}
