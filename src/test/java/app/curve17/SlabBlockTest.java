package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve2.Obstacle;
import app.curve14.VoxelShape;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app.geometry.ScanMode;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Bounds;
import app2.Direction;
import app3.Actor;
import app4.Axis;
import app4.Axis2;

class SlabBlockTest {

    private static final PackedVec3i BLOCK = new PackedVec3i(0, 10, 0);

    private final World world = new World();

    private final SlabBlock slab = registered();

    private static SlabBlock registered() {
        Registration.registerAll();
        return (SlabBlock) Holder.INSTANCE.get(new ResourceLocation("slab_block"));
    }

    /** A placement holding the stack against the face of the block at the position, hit at height y. */
    private Actor click(ItemStack held, PackedVec3i block, Direction face, double y) {
        return new Actor(world, null, null, held, new PageLayout(new Vec3(0.5, y, 0.5), face, block, false));
    }

    private BlockState place(Direction face, double y) {
        return slab.getPlacementState(click(new ItemStack(slab), BLOCK, face, y));
    }

    @Test
    void theHalfComesFromTheClickedFaceOrFromTheHeightOfTheHit() {
        assertSame(ScanMode.TOP, place(Direction.EAST, 10.7).get(SlabBlock.SLAB_TYPE));
        assertSame(ScanMode.BOTTOM, place(Direction.EAST, 10.3).get(SlabBlock.SLAB_TYPE));
        assertSame(ScanMode.BOTTOM, place(Direction.UP, 11.0).get(SlabBlock.SLAB_TYPE));
        assertSame(ScanMode.TOP, place(Direction.DOWN, 10.0).get(SlabBlock.SLAB_TYPE));
        assertFalse((Boolean) place(Direction.EAST, 10.7).get(SlabBlock.WATERLOGGED));
    }

    @Test
    void aSecondSlabMakesADoubleSlabThatHoldsNoWaterAndFillsTheCube() {
        PackedVec3i pos = new PackedVec3i(1, 10, 0);
        world.setFluid(pos, new Bounds(Axis.WATER));
        BlockState single = place(Direction.EAST, 10.7);
        assertTrue((Boolean) single.get(SlabBlock.WATERLOGGED));
        assertSame(Axis.WATER, single.getFluidState().getNode());
        world.setBlock(pos, single, 3);
        // the host's shape update of the placed waterlogged slab asks for a tick of its water
        single.getBlock().updateShape(single, Direction.UP, Blocks.AIR.defaultState(), world, pos, pos.above());
        assertTrue(world.getBlocks().hasScheduledTick(pos, Axis.Y));

        BlockState merged = place(Direction.EAST, 10.7);
        assertSame(ScanMode.DOUBLE, merged.get(SlabBlock.SLAB_TYPE));
        assertFalse((Boolean) merged.get(SlabBlock.WATERLOGGED));
        VoxelShape full = merged.getShape(world, pos);
        assertEquals(VoxelShape.block().bounds(), full.bounds());
        VoxelShape bottom = slab.defaultState().getShape(world, pos);
        assertEquals(0.5, bottom.max(Axis2.Y));
        // a double slab takes no water in; a dry single slab does
        assertFalse(slab.canConnect(world, pos, merged, Axis.WATER));
        assertTrue(slab.canConnect(world, pos, slab.defaultState(), Axis.WATER));
    }

    @Test
    void aSingleSlabGivesWayOnlyToTheSameSlabPlacedIntoItsEmptyHalf() {
        // the slab stands at 0, 11, 0: clicked from below, from the west and from above
        BlockState bottom = slab.defaultState();
        ItemStack same = new ItemStack(slab);
        PackedVec3i below = new PackedVec3i(0, 10, 0);
        PackedVec3i west = new PackedVec3i(-1, 11, 0);
        assertTrue(bottom.allows(click(same, below, Direction.UP, 11.0)));
        assertTrue(bottom.allows(click(same, west, Direction.EAST, 11.7)));
        assertFalse(bottom.allows(click(same, west, Direction.EAST, 11.3)));
        assertFalse(bottom.allows(click(new ItemStack(Blocks.STONE), below, Direction.UP, 11.0)));
        BlockState top = bottom.with(SlabBlock.SLAB_TYPE, ScanMode.TOP);
        assertTrue(top.allows(click(same, new PackedVec3i(0, 12, 0), Direction.DOWN, 12.0)));
        assertTrue(top.allows(click(same, west, Direction.EAST, 11.3)));
        assertFalse(bottom.with(SlabBlock.SLAB_TYPE, ScanMode.DOUBLE).allows(click(same, below, Direction.UP, 11.0)));
    }

    /** The host's use of the block's item on the top face of the block at the position. */
    private InteractionResult useOnTop(Block placed, PackedVec3i pos) {
        return placed.asItem().useOn(new FitContext(world, null, ActionResult.SUCCESS, new ItemStack(placed.asItem()), pos, Direction.UP));
    }

    @Test
    void aBlockItemUsedOnABlockThatGivesWayGoesIntoThatBlocksCell() {
        // on a bottom slab's top: the slab's cell takes the double slab, and nothing goes above it
        world.setBlock(BLOCK, slab.defaultState(), 3);
        assertEquals(InteractionResult.SUCCESS, useOnTop(slab, BLOCK));
        assertSame(ScanMode.DOUBLE, world.getBlockState(BLOCK).get(SlabBlock.SLAB_TYPE));
        assertTrue(world.getBlockState(BLOCK.above()).isAir());
        // on an age-3 layer's top (on stone): the layer's cell takes age 4
        Obstacle layer = (Obstacle) Holder.INSTANCE.get(new ResourceLocation("obstacle"));
        PackedVec3i at = new PackedVec3i(2, 10, 0);
        world.setBlock(at.below(), Blocks.STONE.defaultState(), 3);
        world.setBlock(at, layer.defaultBlockState().setValue(Obstacle.AGE, 3), 3);
        assertEquals(InteractionResult.SUCCESS, useOnTop(layer, at));
        assertEquals(4, (int) world.getBlockState(at).getValue(Obstacle.AGE));
        assertTrue(world.getBlockState(at.above()).isAir());
    }
}
