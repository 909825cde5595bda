package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve8.BlockTags;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app2.Direction;

/** The sea-plant cluster block, taken from the block registry by its name as the host would. */
class ShapedBlockTest {

    private static ShapedBlock block() {
        Registration.registerAll();
        return (ShapedBlock) Holder.INSTANCE.get(new ResourceLocation("app3_shaped_block"));
    }

    private static int level(BlockState state) {
        return (int) state.getValue(ShapedBlock.levelProperty);
    }

    @Test
    void placingOntoAClusterRaisesItsLevelByOneUpToFour() {
        ShapedBlock block = block();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        PageLayout hit = new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, new PackedVec3i(0, 63, 0), false);
        world.setBlockState(pos, block.getDefaultState().withValue(ShapedBlock.levelProperty, 2), 3);
        assertEquals(3, level(block.getPlacementState(new Actor(world, new AbstractCurveFiller(), null, null, hit))));

        world.setBlockState(pos, block.getDefaultState().withValue(ShapedBlock.levelProperty, 4), 3);
        assertEquals(4, level(block.getPlacementState(new Actor(world, new AbstractCurveFiller(), null, null, hit))));
    }

    @Test
    void aClusterMayBeReplacedByAnotherPlacementOnlyBelowLevelFour() {
        ShapedBlock block = block();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        PageLayout hit = new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, new PackedVec3i(0, 63, 0), false);
        BlockState three = block.getDefaultState().withValue(ShapedBlock.levelProperty, 3);
        world.setBlockState(pos, three, 3);
        assertTrue(block.canBeReplacedBy(three, new Actor(world, new AbstractCurveFiller(), null, null, hit)));
        BlockState four = block.getDefaultState().withValue(ShapedBlock.levelProperty, 4);
        world.setBlockState(pos, four, 3);
        assertFalse(block.canBeReplacedBy(four, new Actor(world, new AbstractCurveFiller(), null, null, hit)));
    }

    @Test
    void fertilisedOnReefGroundItSpreadsPlantsOntoStoneNearbyAndGoesToLevelFour() {
        BlockTags.LEAVES.add(Blocks.LEAVES);
        ShapedBlock block = block();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        int plants = 0;
        for (long seed = 0; seed < 5; seed++) {
            Context2 world = new Context2();
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    world.setBlockState(new PackedVec3i(x, 63, z), Blocks.LEAVES.getDefaultState(), 3);
                    if (x != 0 || z != 0) {
                        world.setBlockState(new PackedVec3i(x, 64, z), Blocks.STONE.getDefaultState(), 3);
                    }
                }
            }
            BlockState state = block.getDefaultState();
            world.setBlockState(pos, state, 3);
            block.populateRandom(world, new Random(seed), pos, state);
            assertEquals(4, level(world.getBlockState(pos)));
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    BlockState placed = world.getBlockState(new PackedVec3i(x, 64, z));
                    if (placed.isOf(Blocks.PLANT)) {
                        plants++;
                        assertTrue(Math.abs(x) + Math.abs(z) <= 2, "within the diamond: " + x + "," + z);
                        assertTrue(level(placed) >= 1 && level(placed) <= 4);
                    }
                }
            }
        }
        assertTrue(plants > 0);
    }

    @Test
    void withoutReefGroundBelowNothingGrows() {
        ShapedBlock block = block();
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        BlockState state = block.getDefaultState();
        world.setBlockState(pos, state, 3);
        block.populateRandom(world, new Random(2), pos, state);
        assertEquals(1, level(world.getBlockState(pos)));
        assertFalse(ShapedBlock.isEnabled(state));
    }

    @Test
    void placedInWaterItHoldsTheWaterAndInAirItHoldsNone() {
        ShapedBlock block = block();
        for (boolean water : new boolean[] {false, true}) {
            Context2 world = new Context2();
            PackedVec3i pos = new PackedVec3i(0, 64, 0);
            if (water) {
                world.setBlockState(pos, Blocks.WATER.getDefaultState(), 3);
            }
            PageLayout hit = new PageLayout(new Vec3(0.5, 64.0, 0.5), Direction.UP, new PackedVec3i(0, 63, 0), false);
            BlockState placed = block.getPlacementState(new Actor(world, new AbstractCurveFiller(), null, null, hit));
            assertEquals(water, placed.getValue(ShapedBlock.enabledProperty));
            assertEquals(water, placed.getFluidState().is(app.codec.Material.WATER));
        }
    }
}
