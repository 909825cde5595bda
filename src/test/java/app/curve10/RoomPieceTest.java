package app.curve10;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.FeatureConfig3;
import app.codec2.Node;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app5.TileRouter;

/** The room over a cell and its north neighbour, built as a board builds its rooms. */
class RoomPieceTest {

    private PathSmoother room;

    /** The block at the room's own position, as the room turns and moves it into the world. */
    private BlockState at(World world, int x, int y, int z) {
        return room.getBlock(world, x, y, z, new BlockSetter(-16, 0, -16, 31, 31, 31));
    }

    @Test
    void anUpperRoomGetsItsFloorWallLayersCentreBlockAndAnOpeningWhereLinked() {
        Node cell = new Node(30);
        cell.link(Direction.NORTH.index(), new Node(31));
        cell.link(Direction.UP.index(), new Node(55));
        World world = new World();

        room = new PathSmoother(Direction.NORTH, cell);
        assertTrue(room.tryMove(world, null, (FeatureConfig3) null, new Random(1),
            new BlockSetter(-16, 0, -16, 31, 31, 31), null, null));

        assertEquals(TileRouter.baseState, at(world, 2, 0, 2), "the floor of an upper room");
        assertEquals(TileRouter.TILE_SOUTH, at(world, 0, 3, 5));
        assertEquals(TileRouter.TILE_NORTH, at(world, 15, 2, 5));
        assertEquals(TileRouter.TILE_SOUTH, at(world, 7, 1, 2), "the central block");
        assertEquals(TileRouter.TILE_WEST, at(world, 9, 2, 3));
        assertTrue(at(world, 3, 1, 0).isAir() && at(world, 4, 2, 0).isAir(), "the opening to the linked cell");
        assertEquals(TileRouter.TILE_SOUTH, at(world, 11, 1, 0), "closed where the neighbour is not linked");
    }
}
