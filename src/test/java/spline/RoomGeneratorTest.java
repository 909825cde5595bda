package spline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve.fit.AbstractLayoutEngine;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.FeatureDescriptor;
import app2.Direction;

/** The 7 x 11 x 7 room, picked from the two-list structure's table and built. */
class RoomGeneratorTest {

    @Test
    void theTableBuildsTheRoomWhereItIsFreeAndTheRoomLaysItsStoneAndWood() {
        FeatureDescriptor kind = Arrays.stream(app.audio.resample.ChunkGenerator.getPrimaryDescriptors())
            .filter(d -> d.type == RoomGenerator.class).findFirst().orElseThrow();
        List<AbstractLayoutEngine> pieces = new ArrayList<>();
        RoomGenerator room = assertInstanceOf(RoomGenerator.class,
            app.audio.resample.ChunkGenerator.generate(kind, pieces, new Random(1), 20, 64, 40, Direction.NORTH, 1));
        pieces.add(room);
        assertNull(app.audio.resample.ChunkGenerator.generate(kind, pieces, new Random(1), 21, 64, 40, Direction.NORTH, 1));

        World world = new World();
        assertTrue(room.tryMove(world, null, (ChunkGenerator) null, new Random(1), room.getBounds(), null, null));
        for (int x = 0; x <= 6; x++) {
            assertEquals(Blocks.STONE, room.getBlock(world, x, 0, 6 - x, room.getBounds()).getBlock());
        }
        assertEquals(Blocks.WOOD, room.getBlock(world, 3, 4, 3, room.getBounds()).getBlock());
        assertEquals(Blocks.WOOD, room.getBlock(world, 3, 2, 0, room.getBounds()).getBlock(), "the gap in the front wall");
        assertEquals(Blocks.STONE, room.getBlock(world, 1, 5, 0, room.getBounds()).getBlock());
    }
}
