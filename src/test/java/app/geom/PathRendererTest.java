package app.geom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.curve12.DefaultValues;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app2.Direction;
import app2.Property;

/** The one-slot container that gives out what a full block holds. */
class PathRendererTest {

    private static final PackedVec3i POS = new PackedVec3i(2, 64, 3);

    private final World world = new World();

    private final BlockState full = Blocks.SOLID.defaultBlockState().with(Property.LEVEL, 8);

    private final ItemStack output = new ItemStack(DefaultValues.DEFAULT);

    private final PathRenderer container = new PathRenderer(full, world, POS, output);

    PathRendererTest() {
        world.setBlock(POS, full, 3);
    }

    @Test
    void theOutputIsTakenOnceAndTakingItEmptiesTheBlock() {
        assertTrue(container.isReachable(0, output, Direction.FORWARD));
        container.attachToLevel();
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
