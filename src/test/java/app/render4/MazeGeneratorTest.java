package app.render4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.FeatureConfig3;
import app.audio.resample.ChunkGenerator;
import app.curve.fit.AbstractLayoutEngine;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.FeatureDescriptor;
import app.search2.ConnectingShapeBlock;
import app2.Direction;
import app2.Direction4;

/** The 13 x 14 x 13 room with stairs and planted beds, picked from the structure's second table and built. */
class MazeGeneratorTest {

    @Test
    void theTableBuildsTheRoomWhereItIsFreeAndTheRoomLaysItsFloorStairsAndBeds() {
        FeatureDescriptor kind = Arrays.stream(ChunkGenerator.getSecondaryDescriptors())
            .filter(d -> d.type == MazeGenerator.class).findFirst().orElseThrow();
        List<AbstractLayoutEngine> pieces = new ArrayList<>();
        MazeGenerator room = assertInstanceOf(MazeGenerator.class,
            ChunkGenerator.generate(kind, pieces, new Random(1), 20, 64, 40, Direction.NORTH, 1));
        pieces.add(room);
        assertNull(ChunkGenerator.generate(kind, pieces, new Random(1), 24, 64, 40, Direction.NORTH, 1));

        World world = new World();
        assertTrue(room.tryMove(world, null, (FeatureConfig3) null, new Random(1), room.getBounds(), null, null));
        assertEquals(Blocks.WALL, room.getBlock(world, 6, 3, 6, room.getBounds()).getBlock());
        assertEquals(Blocks.SOIL, room.getBlock(world, 3, 4, 4, room.getBounds()).getBlock());
        assertEquals(Blocks.PLANT, room.getBlock(world, 9, 5, 8, room.getBounds()).getBlock());
        assertTrue(room.getBlock(world, 3, 8, 6, room.getBounds()).isAir(), "the room's inside");
        BlockState stair = room.getBlock(world, 6, 5, 4, room.getBounds());
        assertEquals(Blocks.PILLAR, stair.getBlock());
        assertEquals(Direction4.NORTH, stair.getValue(ConnectingShapeBlock.facing));
    }
}
