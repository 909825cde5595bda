package app.curve17;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geom.BlockGetter;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.ChildChoice;
import app.search.Block;

class CanyonCarverTest {

    private static CanyonCarver registered() {
        Registration.registerAll();
        return (CanyonCarver) Feature.REGISTRY.get("canyon_carver");
    }

    /** A world of the block from y 30 to 99 over x and z -30..29. */
    private static World filled(Block block) {
        World world = new World();
        for (int x = -30; x < 30; x++) {
            for (int z = -30; z < 30; z++) {
                for (int y = 30; y < 100; y++) {
                    world.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 2);
                }
            }
        }
        return world;
    }

    private static boolean carve(World world, long seed) {
        // the generator's base height, 64, is where the canyon is carved around
        return registered().carve(world, null, new ChunkGenerator(0, 256, 64), new Random(seed),
            new PackedVec3i(0, 70, 0), new BlockGetter(Blocks.AIR.defaultBlockState()));
    }

    @Test
    void inStoneItOpensAPocketAroundThePositionAndNothingBeyondElevenBlocks() {
        for (long seed = 0; seed < 4; seed++) {
            World world = filled(Blocks.STONE);
            assertTrue(carve(world, seed));
            assertTrue(world.getBlockState(new BlockPos(0, 64, 0)).isAir(), "seed " + seed);
            for (int x = -30; x < 30; x++) {
                for (int z = -30; z < 30; z++) {
                    for (int y = 30; y < 100; y++) {
                        Block block = world.getBlockState(new BlockPos(x, y, z)).getBlock();
                        if (block != Blocks.STONE) {
                            assertTrue(Math.abs(x) <= 11 && Math.abs(z) <= 11, x + " " + y + " " + z);
                            assertTrue(Set.of(Blocks.AIR, Blocks.DIRT, Blocks.SAND, Blocks.WATER).contains(block),
                                block::toString);
                        }
                    }
                }
            }
        }
    }

    @Test
    void blocksOtherThanStoneSandAndGravelAreLeftStanding() {
        World world = filled(Blocks.COBBLESTONE);
        assertTrue(carve(world, 3));
        for (int y = 30; y < 100; y++) {
            assertSame(Blocks.COBBLESTONE, world.getBlockState(new BlockPos(0, y, 0)).getBlock());
        }
    }

    @Test
    void theHostsPlaceOfTheConfiguredCarverReachesItsCarve() {
        World world = filled(Blocks.STONE);
        assertTrue(new ChildChoice<>(registered(), new BlockGetter(Blocks.AIR.defaultBlockState())).select(world,
            new World2(), new ChunkGenerator(0, 256, 64), new Random(1), new PackedVec3i(0, 70, 0)));
        assertTrue(world.getBlockState(new BlockPos(0, 64, 0)).isAir());
    }
}
