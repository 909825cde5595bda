package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.Node;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app5.TileRouter;

/** The linked double room, built into a blank world over four cells as its structure's layout builds it. */
class OreFeatureTest {

    private final BlockSetter chunkBox = new BlockSetter(-16, 0, -16, 31, 31, 31);

    private OreFeature room;

    /** The block at the room's own position, as the room turns and moves it into the world. */
    private BlockState at(World world, int x, int y, int z) {
        return room.getBlock(world, x, y, z, chunkBox);
    }

    /** This cell, the one north of it (whose south is this one again) and the one south of it. */
    private static Node cells(int index) {
        Node current = new Node(index);
        current.link(Direction.NORTH.index(), new Node(index + 1));
        current.link(Direction.SOUTH.index(), new Node(index + 2));
        return current;
    }

    private World build(Node current) {
        World world = new World();
        room = new OreFeature(Direction.NORTH, current);
        assertTrue(room.generate(world, null, (ChunkGenerator) null, new Random(1),
            new BlockSetter(-16, 0, -16, 31, 31, 31), null, new PackedVec3i(0, 0, 0)));
        return world;
    }

    @Test
    void aWestLinkOpensTwoByTwoCellsInTheWallThatIsElseClosed() {
        World closed = build(cells(0));
        assertEquals(TileRouter.TILE_SOUTH, at(closed, 3, 1, 0));
        assertEquals(TileRouter.TILE_NORTH, at(closed, 4, 2, 0));

        Node current = cells(0);
        current.link(Direction.WEST.index(), new Node(10));
        World open = build(current);
        assertTrue(at(open, 3, 1, 0).isAir() && at(open, 4, 1, 0).isAir());
        assertTrue(at(open, 3, 2, 0).isAir() && at(open, 4, 2, 0).isAir());
        assertEquals(TileRouter.TILE_SOUTH, at(open, 5, 1, 0), "the rest of the wall stands");
    }

    @Test
    void theFrameClosesTheTopWhereNoRoomLiesFurtherSouth() {
        World world = build(cells(0));
        assertEquals(TileRouter.TILE_NORTH, at(world, 1, 8, 1));
        assertEquals(TileRouter.TILE_SOUTH, at(world, 0, 3, 3), "the outer wall at layer 3");
        assertEquals(TileRouter.TILE_NORTH, at(world, 15, 6, 1), "the band at layer 6");
    }
}
