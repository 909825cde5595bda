package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.Palette;
import app.curve20.World;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app2.Direction;

class TextLayouterTest {

    private final World world = new World();

    /** The dispenser's chunk and the one west of it are loaded. */
    TextLayouterTest() {
        world.getChunk(0, 0);
        world.getChunk(-1, 0);
    }

    private Measurable dispenser(Direction facing) {
        return new Measurable(world, new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, facing));
    }

    @Test
    void aDispenserFacingEastSetsTheBlockInFrontTurnedByFourTimesTheStep() {
        TextLayouter behaviour = new TextLayouter();
        ItemStack stack = new ItemStack(Blocks.DIRT, 5);
        assertSame(stack, behaviour.populate(dispenser(Direction.EAST), stack));
        BlockState placed = world.getBlockState(new PackedVec3i(1, 64, 0));
        assertSame(Blocks.DEFAULT, placed.getBlock());
        assertEquals(4, (int) placed.getValue(Palette.DEFAULT_COLOR));
        assertEquals(1, stack.getCount());
        assertTrue(behaviour.isEnabled());

        behaviour.populate(dispenser(Direction.WEST), new ItemStack(Blocks.DIRT));
        assertEquals(-4, (int) world.getBlockState(new PackedVec3i(-1, 64, 0)).getValue(Palette.DEFAULT_COLOR));
    }

    @Test
    void anOccupiedSpotLeavesTheStackAsItIs() {
        world.setBlockState(new PackedVec3i(0, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        ItemStack stack = new ItemStack(Blocks.DIRT, 5);
        new TextLayouter().populate(dispenser(Direction.UP), stack);
        assertEquals(5, stack.getCount());
        assertSame(Blocks.STONE, world.getBlockState(new PackedVec3i(0, 65, 0)).getBlock());
    }
}
