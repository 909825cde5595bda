package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

class OreClusterFeatureTest {

    private static final BlockState CONTENTS = Blocks.LAVA.defaultBlockState();

    private static final BlockState RIM = Blocks.COBBLESTONE.defaultBlockState();

    private static FeatureConfig config(int radius, int offset) {
        FeatureConfig config = new FeatureConfig();
        config.oreState = CONTENTS;
        config.targetState = RIM;
        config.min = radius;
        config.max = radius;
        config.size = offset;
        return config;
    }

    /** Stone up to y 61 around the origin, with a one-block pit at (0, 61, 0) where asked. */
    private static World floor(boolean pit) {
        World world = new World();
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = 59; y <= 61; y++) {
                    world.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
        }
        if (pit) {
            world.setBlock(new BlockPos(0, 61, 0), Blocks.AIR.defaultBlockState(), 3);
        }
        return world;
    }

    private static boolean place(World world, FeatureConfig config, long seed) {
        Registration.registerAll();
        Feature feature = Feature.REGISTRY.get("ore_cluster_feature");
        return feature.place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(seed),
            new PackedVec3i(0, 70, 0), config);
    }

    @Test
    void thePoolLiesInTheGroundsTopLayerAndInAPitOnlyOnItsFloor() {
        int contents = 0;
        for (long seed = 0; seed < 20; seed++) {
            World world = floor(false);
            assertTrue(place(world, config(2, 1), seed), "seed " + seed);
            int rims = 0;
            for (int x = -6; x <= 6; x++) {
                for (int z = -6; z <= 6; z++) {
                    rims += RIM.equals(world.getBlockState(new BlockPos(x, 61, z))) ? 1 : 0;
                    contents += CONTENTS.equals(world.getBlockState(new BlockPos(x, 61, z))) ? 1 : 0;
                    assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(x, 60, z)).getBlock());
                    assertEquals(Blocks.AIR, world.getBlockState(new BlockPos(x, 62, z)).getBlock());
                }
            }
            assertTrue(rims > 0, "seed " + seed);

            // in a pit the ground's top is the pit's floor, the only cell under open air
            World pit = floor(true);
            place(pit, config(2, 1), seed);
            for (int x = -6; x <= 6; x++) {
                for (int z = -6; z <= 6; z++) {
                    BlockState top = pit.getBlockState(new BlockPos(x, 61, z));
                    assertEquals(x == 0 && z == 0 ? Blocks.AIR : Blocks.STONE, top.getBlock(), "seed " + seed);
                }
            }
        }
        assertTrue(contents > 0);
    }

    @Test
    void aClusterOfSizeThreeReachesThreeBlocksOut() {
        // no offset: the rim goes on every cell within the distance of the larger size
        World world = floor(false);
        assertTrue(place(world, config(3, 0), 0L));
        assertEquals(RIM, world.getBlockState(new BlockPos(3, 61, 0)));
        assertEquals(RIM, world.getBlockState(new BlockPos(0, 61, -3)));
        assertEquals(RIM, world.getBlockState(new BlockPos(2, 61, 2)));
        assertEquals(Blocks.STONE, world.getBlockState(new BlockPos(3, 61, 1)).getBlock());
    }

    @Test
    void withoutGroundAboveHeightOneNothingIsPlaced() {
        // a pit whose floor is at height 0: the search for ground stops above it
        World world = new World();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                world.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
                if (x != 0 || z != 0) {
                    world.setBlock(new BlockPos(x, 1, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
        }
        for (long seed = 0; seed < 5; seed++) {
            assertFalse(place(world, config(2, 1), seed));
        }
        assertEquals(Blocks.AIR, world.getBlockState(new BlockPos(0, 1, 0)).getBlock());
    }

    @Test
    void cellsAlreadyHoldingTheRimOrATargetBlockAreLeftAlone() {
        for (long seed = 0; seed < 20; seed++) {
            World world = floor(false);
            for (int x = -1; x <= 1; x += 2) {
                world.setBlock(new BlockPos(x, 61, 1), RIM, 3);
                world.setBlock(new BlockPos(x, 61, -1), Blocks.TARGET_0.defaultBlockState(), 3);
            }
            place(world, config(2, 0), seed);
            for (int x = -1; x <= 1; x += 2) {
                assertEquals(RIM, world.getBlockState(new BlockPos(x, 61, 1)));
                assertEquals(Blocks.TARGET_0, world.getBlockState(new BlockPos(x, 61, -1)).getBlock());
            }
        }
    }
}
