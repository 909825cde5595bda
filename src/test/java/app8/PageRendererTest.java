package app8;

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
import app.pathing.PackedVec3i;
import app2.Direction;
import app4.Axis;
import app.curve20.World;
import app.search2.Context2;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.curve3.ActionResult;
import app.render2.AbstractCurveFiller;

class PageRendererTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final PageRenderer block = registered();

    private static PageRenderer registered() {
        Registration.registerAll();
        return (PageRenderer) Holder.INSTANCE.get(new ResourceLocation("page_renderer"));
    }

    /** The block facing east, so the wall it hangs on is to the west. */
    private BlockState facingEast(boolean powered) {
        return block.getDefaultState().with(PageRenderer.PROPERTY_FACING, Direction.EAST)
            .with(PageRenderer.PROPERTY_POWERED, powered);
    }

    @Test
    void whenNotReadyPlacingSchedulesATickThatSwapsItForTheOtherBlockFacingTheSameWay() {
        World level = new World();
        BlockState state = facingEast(false);
        level.setBlock(POS, state, 3);

        block.draw(state, level, POS, Blocks.AIR.defaultState(), false);
        assertTrue(level.getBlockTicks().hasScheduledTick(POS, block));

        block.prepare(state, level, POS, new Random(1));
        BlockState replaced = level.getBlockState(POS);
        assertSame(Blocks.STONE, replaced.getBlock());
        assertEquals(Direction.EAST, replaced.get(PageRenderer.PROPERTY_FACING));
        assertEquals(false, replaced.get(PageRenderer.PROPERTY_POWERED));
    }

    @Test
    void aPoweredBlockIsReadySoNothingIsScheduledOrSwapped() {
        World level = new World();
        BlockState state = facingEast(true);
        level.setBlock(POS, state, 3);

        block.draw(state, level, POS, Blocks.AIR.defaultState(), false);
        block.prepare(state, level, POS, new Random(1));

        assertFalse(level.getBlockTicks().hasScheduledTick(POS, block));
        assertSame(state, level.getBlockState(POS));
    }

    @Test
    void itBreaksWhenTheWallBehindGoesAndWhilePoweredANeighbourUpdateSchedulesAFluidTick() {
        World level = new World();
        BlockState state = facingEast(true);
        level.setBlock(POS, state, 3);
        PackedVec3i wall = POS.offsetLong(Direction.WEST);

        assertSame(Blocks.EMPTY, block.resolve(state, Direction.WEST, Blocks.AIR.defaultState(), level, POS, wall)
            .getBlock());

        level.setBlock(wall, Blocks.STONE.defaultState(), 3);
        assertSame(state, block.resolve(state, Direction.WEST, Blocks.STONE.defaultState(), level, POS, wall));
        assertTrue(level.getBlocks().hasScheduledTick(POS, Axis.DEFAULT));
    }

    @Test
    void aPlayerPlacingItOnTheEastSideOfAWallHangsItFacingEast() {
        Context2 world = new Context2();
        PackedVec3i wall = POS.offsetLong(Direction.WEST);
        world.setBlock(wall, Blocks.STONE.defaultState(), 3);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        ItemStack stack = new ItemStack(block.asItem());
        player.setItemInHand(ActionResult.SUCCESS, stack);
        // the host's use of its item on the wall's east face
        block.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, wall, Direction.EAST));
        assertEquals(Direction.EAST, world.getBlockState(POS).get(PageRenderer.PROPERTY_FACING));
        assertTrue(block.canSurvive(world.getBlockState(POS), (app.render2.SpatialIndex) world, POS));
    }

    @Test
    void placedByItsItemInDryAirItTurnsToItsDeadBlockOnItsTickAndInWaterItStays() {
        Context2 world = new Context2();
        PackedVec3i wall = POS.offsetLong(Direction.NORTH);
        world.setBlock(wall, Blocks.STONE.defaultState(), 3);
        world.setFluid(POS.offsetLong(Direction.EAST), Axis.WATER.defaultBounds());
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        ItemStack stack = new ItemStack(block.asItem(), 2);
        player.setItemInHand(ActionResult.SUCCESS, stack);
        // the host's use of its item on the wall's south face, in dry air
        block.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, wall, Direction.SOUTH));
        assertEquals(false, world.getBlockState(POS).get(PageRenderer.PROPERTY_POWERED));
        assertTrue(world.getBlockTicks().hasScheduledTick(POS, block));
        // the host runs the due tick
        world.toEntry(POS).tick(world, POS, new Random(1));
        assertSame(Blocks.STONE, world.getBlockState(POS).getBlock());

        // on the east face of the stone it died into, where the cell holds water
        block.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, POS, Direction.EAST));
        PackedVec3i wet = POS.offsetLong(Direction.EAST);
        assertEquals(true, world.getBlockState(wet).get(PageRenderer.PROPERTY_POWERED));
        assertFalse(world.getBlockTicks().hasScheduledTick(wet, block));
    }

    @Test
    void theHostsPlacementTickAndNeighbourUpdateReachTheBlocksOwnHooks() {
        Context2 world = new Context2();
        PackedVec3i wall = POS.offsetLong(Direction.WEST);
        world.setBlock(wall, Blocks.STONE.defaultState(), 3);
        BlockState state = facingEast(false);
        world.setBlock(POS, state, 3);
        assertTrue(world.getBlockTicks().hasScheduledTick(POS, block));
        // the host runs the due tick on the placed state
        world.toEntry(POS).tick(world, POS, new Random(1));
        assertSame(Blocks.STONE, world.getBlockState(POS).getBlock());

        world.setBlock(wall, Blocks.AIR.defaultState(), 3);
        assertSame(Blocks.EMPTY, block.updateShape(facingEast(true), Direction.WEST, Blocks.AIR.defaultState(), world,
            POS, wall).getBlock());
    }
}
