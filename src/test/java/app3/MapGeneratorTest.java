package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.VillagePieceRegistry;
import app.codec2.FeatureConfig;
import app.curve.fit.AbstractLayoutEngine;
import app.curve11.PathFinder;
import app.curve14.CustomBlock;
import app.curve20.World;
import app.geometry.Blocks;
import app2.Direction;
import app2.WallSwitchBlock;

/** The room with its furniture blocks, built by the piece table as the piece in front of a door. */
class MapGeneratorTest {

    @Test
    void theTableBuildsTheRoomAndTheRoomSetsItsFurnitureBlocks() {
        PathFinder start = new PathFinder(new Random(1), 0, 0);
        List<AbstractLayoutEngine> pieces = new ArrayList<>(List.of(start));
        VillagePieceRegistry.initPieceList();
        VillagePieceRegistry.setPendingClass(MapGenerator.class);
        MapGenerator room = assertInstanceOf(MapGenerator.class,
            VillagePieceRegistry.addPiece(start, pieces, new Random(2), 20, 64, 40, Direction.NORTH, 0));
        assertTrue(pieces.contains(room));

        World world = new World();
        assertTrue(room.tryMove(world, null, (FeatureConfig) null, new Random(2), room.getBounds(), null, null));
        BlockState frame = room.getBlock(world, 4, 1, 2, room.getBounds());
        assertEquals(Blocks.FRAME_BLOCK, frame.getBlock());
        assertEquals(Direction.FRONT, frame.getValue(WallSwitchBlock.FACING));
        BlockState middle = room.getBlock(world, 4, 2, 4, room.getBounds());
        assertEquals(Blocks.DEFAULT_BLOCK, middle.getBlock());
        assertTrue(middle.getValue(CustomBlock.NORTH) && middle.getValue(CustomBlock.EAST));
    }
}
