package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.Node;
import app.curve20.World;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app5.TileRouter;

/** The linked room piece, built into a blank world as its structure builds its pieces per chunk. */
class OreVeinFeatureTest {

    private final BlockSetter chunkBox = new BlockSetter(-16, 0, -16, 31, 31, 31);

    private OreVeinFeature room;

    /** The block at the room's own position, as the room turns and moves it into the world. */
    private BlockState at(World world, int x, int y, int z) {
        return room.getBlock(world, x, y, z, chunkBox);
    }

    @Test
    void aNodeWithANorthLinkGetsAFloorWithAnOpeningAndItsClosedWallsKeepTheirStripe() {
        Node cell = new Node(30);
        cell.link(Direction.NORTH.index(), new Node(31));
        cell.link(Direction.SOUTH.index(), new Node(29));
        World world = new World();
        room = new OreVeinFeature(Direction.NORTH, cell);
        assertTrue(room.generate(world, null, (ChunkGenerator) null, new Random(1),
            chunkBox, null, (BlockPos) null));

        assertEquals(TileRouter.baseState, at(world, 0, 0, 0));
        assertTrue(at(world, 3, 0, 3).isAir() && at(world, 4, 0, 4).isAir(), "the floor opening");
        // the southern neighbour has no southern neighbour of its own: the top is painted
        assertEquals(TileRouter.TILE_NORTH, at(world, 1, 8, 1));
        // the layer-4 rim
        assertEquals(TileRouter.TILE_SOUTH, at(world, 0, 4, 3));
        // closed walls: full, with the accent row in the middle
        assertEquals(TileRouter.TILE_SOUTH, at(world, 3, 1, 0));
        assertEquals(TileRouter.TILE_NORTH, at(world, 3, 2, 0));
        assertEquals(TileRouter.TILE_NORTH, at(world, 7, 6, 3));
    }

    @Test
    void aLinkOnAWallSideLeavesADoorBetweenTwoColumns() {
        Node cell = new Node(30);
        cell.link(Direction.SOUTH.index(), new Node(29));
        cell.link(Direction.DOWN.index(), new Node(5));
        World world = new World();
        room = new OreVeinFeature(Direction.NORTH, cell);
        room.generate(world, null, (ChunkGenerator) null, new Random(1), chunkBox,
            null, (BlockPos) null);

        assertEquals(TileRouter.baseState, at(world, 3, 0, 3), "a floor without an opening");
        assertEquals(TileRouter.TILE_SOUTH, at(world, 2, 1, 0));
        assertEquals(TileRouter.TILE_SOUTH, at(world, 5, 2, 0));
        assertTrue(at(world, 3, 1, 0).isAir() && at(world, 4, 2, 0).isAir(), "the door cells");
        assertEquals(TileRouter.TILE_SOUTH, at(world, 3, 3, 0), "the lintel");
    }
}
