package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app2.Direction;

/** The push resolver, on a row of blocks in the world in front of a pusher at the origin. */
class PathSearchTest {

    private final World world = new World();

    private static final PackedVec3i PUSHER = new PackedVec3i(0, 64, 0);

    private void row(int length) {
        for (int i = 1; i <= length; i++) {
            world.setBlock(PUSHER.offset(Direction.EAST, i), Blocks.STONE.defaultBlockState(), 3);
        }
    }

    @Test
    void threeBlocksInARowMoveAndThirteenAreTooMany() {
        row(3);
        PathSearch search = new PathSearch(world, PUSHER, Direction.EAST, true);
        assertTrue(search.expand());
        assertEquals(3, search.getPath().size());
        assertTrue(search.getClosedNodes().isEmpty());

        row(13);
        assertFalse(new PathSearch(world, PUSHER, Direction.EAST, true).expand());
    }

    @Test
    void aPushThatStartsAboveTheWorldDoesNotGo() {
        PackedVec3i top = new PackedVec3i(0, world.getHeight() - 1, 0);
        world.setBlock(top, Blocks.STONE.defaultBlockState(), 3);
        assertFalse(new PathSearch(world, top, Direction.UP, true).expand());
    }
}
