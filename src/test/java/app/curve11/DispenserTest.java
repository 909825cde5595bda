package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app2.Direction;

/** The behaviour that places a dispensed block item in front of the dispenser. */
class DispenserTest {

    private final World world = new World();

    private final Measurable source = new Measurable(world, new BlockPos(1, 65, 1),
        Blocks.STONE.defaultBlockState().with(PageCache.DIRECTION, Direction.NORTH));

    @Test
    void aBlockItemIsPlacedInFrontAndTheStackGivesOneUp() {
        CurveSubdivider behaviour = new CurveSubdivider();
        ItemStack stack = new ItemStack(Blocks.GRAVEL);
        behaviour.resolve(source, stack);
        assertTrue(behaviour.isEnabled());
        assertEquals(Blocks.GRAVEL, world.getBlockState(new PackedVec3i(1, 65, 0)).getBlock());
        assertEquals(0, stack.getCount());

        ItemStack again = new ItemStack(Blocks.SAND);
        behaviour.resolve(source, again);
        assertFalse(behaviour.isEnabled(), "the place in front is taken");
        assertEquals(1, again.getCount());
    }
}
