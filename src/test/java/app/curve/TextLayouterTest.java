package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.Palette;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ParticleSpawner;
import app.curve3.Measurable;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.pathing.PageCache;
import app2.Direction;

class TextLayouterTest {

    private final World world = new World();

    /** The dispenser's chunk and the ones west and north of it are loaded. */
    TextLayouterTest() {
        world.getChunk(0, 0);
        world.getChunk(-1, 0);
        world.getChunk(0, -1);
    }

    private Measurable dispenser(Direction facing) {
        return new Measurable(world, new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState().with(PageCache.KEY_PAGE, facing));
    }

    @Test
    void eachDispensedBlockUsesOneItemAndIsTurnedTheWayItsDispenserFaces() {
        Registration.registerAll();
        ParticleSpawner behaviour = Holder.DISPENSE_BEHAVIORS.get(new ResourceLocation("text_layouter"));
        ItemStack stack = new ItemStack(Blocks.DIRT, 5);
        Direction[] faces = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        for (int i = 0; i < 4; i++) {
            assertSame(stack, behaviour.generate(dispenser(faces[i]), stack));
            BlockState placed = world.getBlockState(new PackedVec3i(0, 64, 0).relative(faces[i]));
            assertSame(Blocks.DEFAULT, placed.getBlock());
            assertEquals(4 * i, (int) placed.getValue(Palette.DEFAULT_COLOR));
            assertEquals(4 - i, stack.getCount());
        }
        assertTrue(((TextLayouter) behaviour).isEnabled());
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
