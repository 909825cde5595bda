package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve12.DefaultValues;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.math.TerrainFeature;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app8.PathFollowGoal;

/** The spreading block (app.math.TerrainFeature) on its base app5.AbstractPathSolver, as registered, ticked at random in the world. */
class AbstractPathSolverTest {

    private static final PackedVec3i ORIGIN = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final TerrainFeature block = registered();

    private static TerrainFeature registered() {
        Registration.registerAll();
        return (TerrainFeature) Holder.INSTANCE.get(new ResourceLocation("math_terrain_feature"));
    }

    @Test
    void aLitSpotWithAirAboveSpreadsOverTheStoneAroundIt() {
        world.setBlock(ORIGIN, block.getDefaultState(), 3);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    world.setBlock(ORIGIN.offset(x, 0, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
        }
        Random random = new Random(46);
        for (int tick = 0; tick < 20; tick++) {
            block.randomTick(world.toEntry(ORIGIN), world, ORIGIN, random);
        }

        int spread = 0;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockState state = world.toEntry(ORIGIN.offset(x, 0, z));
                if (state.getBlock() == block) {
                    spread++;
                } else {
                    assertSame(Blocks.STONE, state.getBlock());
                }
            }
        }
        assertTrue(spread > 1, "the origin and at least one neighbour");
    }

    @Test
    void boneMealOnTheBlockIsUsedUpByOneAndGrowsPlantsOnThePatchAroundIt() {
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                world.setBlock(ORIGIN.offset(x, 0, z), block.getDefaultState(), 3);
            }
        }
        world.random.setSeed(33L);
        ItemStack boneMeal = new ItemStack(DefaultValues.MARKER, 5);
        assertTrue(PathFollowGoal.canInteract(boneMeal, world, ORIGIN));
        assertEquals(4, boneMeal.getCount());
        int plants = 0;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (!world.toEntry(ORIGIN.offset(x, 1, z)).isAir()) {
                    plants++;
                }
            }
        }
        assertTrue(plants > 5, "plants on the patch: " + plants);
    }

    @Test
    void aSpotCoveredByAFullBlockTurnsToStone() {
        world.setBlock(ORIGIN, block.getDefaultState(), 3);
        world.setBlock(ORIGIN.above(), Blocks.STONE.defaultBlockState(), 3);
        block.randomTick(world.toEntry(ORIGIN), world, ORIGIN, new Random(0));
        assertSame(Blocks.STONE, world.toEntry(ORIGIN).getBlock());
    }
}
