package app.geom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.curve15.SpawnRegistry;
import app.curve17.SegmentBuffer;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app2.Direction;
import app2.Property;

/** The one-slot container that a ready composter gives a hopper, to take out what it holds. */
class PathRendererTest {

    private static final BlockPos POS = new BlockPos(2, 64, 3);

    private final World world = new World();

    private final BlockState full = Blocks.SOLID.defaultBlockState().with(Property.LEVEL, 8);

    private final ItemStack output = new ItemStack(DefaultValues.DEFAULT);

    private final SegmentBuffer container;

    PathRendererTest() {
        world.setBlock(POS, full, 3);
        container = SpawnRegistry.getContainer(world.getBlockState(POS), world, POS);
    }

    @Test
    void theOutputIsTakenOnceAndTakingItEmptiesTheBlock() {
        assertTrue(container instanceof PathRenderer);
        assertTrue(container.isReachable(0, output, Direction.FORWARD));
        assertEquals(DefaultValues.DEFAULT, container.getPageRange(0, 1).getItem());
        assertFalse(container.isReachable(0, output, Direction.FORWARD));
        assertEquals(Blocks.SOLID.defaultBlockState(), world.getBlockState(POS));
    }

    @Test
    void onlyTheDefaultItemGoesOutOnlyThroughItsOneFaceAndNothingGoesIn() {
        assertFalse(container.shouldProcess(0, output, Direction.FORWARD));
        assertFalse(container.isReachable(0, new ItemStack(DefaultValues.APPLE), Direction.FORWARD));
        assertFalse(container.isReachable(0, output, Direction.UP));
        assertArrayEquals(new int[] {0}, container.allocateIndices(Direction.FORWARD));
        assertArrayEquals(new int[0], container.allocateIndices(Direction.UP));
    }
}
