package app.curve19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;

class PathOptimizerTest {

    private final Context2 level = new Context2();

    private final PackedVec3i pos = new PackedVec3i(0, 64, 0);

    private final PathOptimizer block;

    private final BlockState state;

    PathOptimizerTest() {
        Registration.registerAll();
        block = (PathOptimizer) Holder.INSTANCE.get(new ResourceLocation("path_optimizer"));
        state = block.defaultBlockState();
        level.setBlock(pos, state, 3);
    }

    @Test
    void aRandomTickUnderAnOpaqueBlockTurnsItIntoTheBaseBlock() {
        level.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(block.isRandomlyTicking(state));
        // the host's random tick, given a plain position
        block.randomTick(state, level, new BlockPos(0, 64, 0), new Random(1));
        assertSame(Blocks.BASE, level.getState(pos).getBlock());
    }

    @Test
    void underOpenSkyOrAPlantItStays() {
        block.randomTick(state, level, pos, new Random(1));
        assertSame(block, level.getState(pos).getBlock());
        level.setBlock(pos.above(), Blocks.PLANT.defaultBlockState(), 3);
        block.randomTick(state, level, pos, new Random(1));
        assertSame(block, level.getState(pos).getBlock());
    }

    /** The plants on the layer above pos, within two blocks across, that are of the kind. */
    private int plantsAbove(Block kind) {
        int count = 0;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (level.getState(pos.offset(x, 1, z)).getBlock() == kind) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    void boneMealGrowsThePlantsOfTheGroundKindOnTheLayerAbove() {
        Random random = new Random(7);
        assertTrue(block.shouldEvict(level, pos, state, false));
        level.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        assertFalse(block.shouldEvict(level, pos, state, false), "a covered block takes no bone meal");
        assertTrue(block.shouldSample(level, random, pos, state));

        block.populateRandom(level, random, pos, state);
        assertTrue(plantsAbove(Blocks.PLANT) > 0);
        assertTrue(plantsAbove(Blocks.SHORT_PLANT) > 0);
        assertEquals(0, plantsAbove(Blocks.GRASS));
        // the covered spot keeps its block, and nothing grows below
        assertSame(Blocks.STONE, level.getState(pos.above()).getBlock());
        assertTrue(level.getState(pos.offset(1, 0, 0)).isAir());
    }

    @Test
    void onTheOtherGroundKindItGrowsGrassOnlyAndOnAnyOtherNothing() {
        // grass stands only on soil
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                level.setBlock(pos.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), 3);
            }
        }
        level.setBlock(pos, Blocks.EMPTY.defaultBlockState(), 3);
        block.populateRandom(level, new Random(7), pos, state);
        assertTrue(plantsAbove(Blocks.GRASS) > 0);
        assertEquals(0, plantsAbove(Blocks.PLANT));

        PackedVec3i other = new PackedVec3i(20, 64, 0);
        level.setBlock(other, Blocks.DIRT.defaultBlockState(), 3);
        block.populateRandom(level, new Random(7), other, state);
        assertTrue(level.getState(other.above()).isAir());
        assertTrue(level.getState(other.offset(1, 1, 0)).isAir());
    }

    @Test
    void aboutOneTimeInEightVinesGrowBesideThePlantsOnTheGround() {
        int withVines = 0;
        for (int seed = 0; seed < 80; seed++) {
            PackedVec3i ground = new PackedVec3i(seed * 10, 64, 100);
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    level.setBlock(ground.offset(x, 0, z), state, 3);
                }
            }
            block.populateRandom(level, new Random(seed), ground, state);
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    if (level.getState(ground.offset(x, 1, z)).getBlock() == Blocks.VINE) {
                        withVines++;
                        x = z = 3;
                    }
                }
            }
        }
        assertTrue(withVines > 2 && withVines < 25, "vines " + withVines);
    }
}
