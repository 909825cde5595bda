package app.curve6;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.codec2.Node;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search.BlockSetter;
import app2.Direction;

class MonumentRoomTest {

    private final BlockSetter chunkBox = new BlockSetter(-16, 0, -16, 31, 31, 31);

    private PathFollowerGoal room;

    /** Whether the room's own position, as the room turns and moves it into the world, is air. */
    private boolean air(World world, int x, int y, int z) {
        return room.getBlock(world, x, y, z, chunkBox).isAir();
    }

    /** An upper-floor room linked north and to the room below opens there in every layout and stays closed south. */
    @Test
    void eachLayoutOpensTheLinkedSidesAndTheFloorBelow() {
        for (long seed = 0; seed < 12; seed++) {
            World world = new World();
            Node cell = new Node(30);
            cell.link(Direction.FACE_2.getIndex(), new Node(31));
            cell.link(Direction.FACE_0.getIndex(), new Node(5));
            room = new PathFollowerGoal(Direction.NORTH, cell, new Random(seed));

            assertTrue(room.tryMove(world, null, (ChunkGenerator) null, new Random(seed), chunkBox, null, null));

            assertFalse(air(world, 0, 0, 0), "the floor");
            assertTrue(air(world, 3, 0, 3) && air(world, 4, 0, 4), "the floor's opening to the room below");
            assertTrue(air(world, 3, 1, 0) && air(world, 4, 2, 0), "the north side's opening");
            assertFalse(air(world, 3, 1, 7), "the closed south side");
        }
    }
}
