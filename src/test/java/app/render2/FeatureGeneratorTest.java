package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.codec2.Node;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;
import app5.TileRouter;

/** The walled 8x8 room piece, built into a blank world as a structure's pieces are. */
class FeatureGeneratorTest {

    private final BlockSetter chunkBox = new BlockSetter(-16, 0, -16, 31, 31, 31);

    private FeatureGenerator room;

    /** The block at the room's own position, as the room turns and moves it into the world. */
    private BlockState at(World world, int x, int y, int z) {
        return room.getBlock(world, x, y, z, chunkBox);
    }

    @Test
    void aGroundRoomGetsThreeWallRingsMidSidePatchesAndColumnsOverItsInside() {
        BlockState filler = Blocks.FILLER.defaultState();
        for (long seed = 0; seed < 8; seed++) {
            World world = new World();
            room = new FeatureGenerator(Direction.NORTH, new Node(5));
            assertTrue(room.tryMove(world, null, (ChunkGenerator) null, new Random(seed), chunkBox, null, null));

            assertEquals(TileRouter.baseState, at(world, 0, 1, 0));
            assertEquals(TileRouter.accentState, at(world, 7, 2, 5));
            assertEquals(TileRouter.baseState, at(world, 5, 3, 7));
            assertEquals(TileRouter.accentState, at(world, 0, 1, 3), "the patch mid-side");
            assertEquals(TileRouter.accentState, at(world, 4, 2, 7));
            assertTrue(at(world, 0, 0, 0).isAir(), "no floor on the ground floor");
            assertEquals(TileRouter.fillerState, at(world, 1, 4, 1), "closed above");

            int columns = 0;
            for (int x = 1; x <= 6; x++) {
                for (int z = 1; z <= 6; z++) {
                    assertTrue(at(world, x, 1, z).isAir());
                    boolean top = at(world, x, 3, z).equals(filler);
                    assertTrue(top || at(world, x, 3, z).isAir());
                    assertFalse(!top && at(world, x, 2, z).equals(filler), "a column reaches y 3");
                    columns += top ? 1 : 0;
                }
            }
            assertTrue(columns > 0 && columns < 36, "seed " + seed + ": " + columns);
        }
    }

    @Test
    void anUpperRoomLinkedBelowAboveAndNorthHasAFloorWithAHoleAndOpensNorth() {
        Node cell = new Node(30);
        cell.link(Direction.DOWN.getIndex(), new Node(5));
        cell.link(Direction.UP.getIndex(), new Node(55));
        cell.link(Direction.NORTH.getIndex(), new Node(31));
        World world = new World();
        room = new FeatureGenerator(Direction.NORTH, cell);
        room.tryMove(world, null, (ChunkGenerator) null, new Random(1), chunkBox,
            null, null);

        assertEquals(TileRouter.baseState, at(world, 0, 0, 0));
        assertTrue(at(world, 3, 0, 3).isAir() && at(world, 4, 0, 4).isAir());
        assertTrue(at(world, 3, 1, 0).isAir() && at(world, 4, 2, 0).isAir(), "open north");
        assertEquals(TileRouter.accentState, at(world, 3, 1, 7), "closed south");
        assertTrue(at(world, 1, 4, 1).isAir(), "open above");
    }
}
