package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample2.AbstractConnectingBlock;
import app.curve20.World;
import app.geometry.Blocks;
import app.math.ConnectionType;
import app.pathing.PackedVec3i;
import app.search.Block;

/** The rail shape (PathBuilder), reached as the host places a rail: its onPlace. */
class RailShapeTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final World world = new World();

    private ConnectionType shapeAt(PackedVec3i pos) {
        return world.getBlockState(pos).getValue(AbstractConnectingBlock.Rail.SHAPE);
    }

    private ConnectionType place(Block block) {
        world.setBlockState(POS, block.defaultState(), 3);
        return shapeAt(POS);
    }

    @Test
    void railsNorthAndEastMakeACornerAndTurnTowardIt() {
        world.setBlockState(POS.north(), Blocks.RAIL.defaultState(), 3);
        world.setBlockState(POS.east(), Blocks.RAIL.defaultState().with(AbstractConnectingBlock.Rail.SHAPE, ConnectionType.NORTH_SOUTH), 3);

        assertEquals(ConnectionType.NORTH_EAST, place(Blocks.RAIL));
        assertEquals(ConnectionType.EAST_WEST, shapeAt(POS.east()), "the east rail now runs back to it");
    }

    @Test
    void aStraightOnlyRailTakesNoCorner() {
        world.setBlockState(POS.north(), Blocks.RAIL.defaultState(), 3);
        world.setBlockState(POS.east(), Blocks.RAIL.defaultState(), 3);

        assertEquals(ConnectionType.NORTH_SOUTH, place(Blocks.STRAIGHT_RAIL));
    }

    @Test
    void aRailOneUpToTheNorthMakesASlope() {
        world.setBlockState(POS.north().up(), Blocks.RAIL.defaultState(), 3);

        assertEquals(ConnectionType.ASCENDING_NORTH, place(Blocks.RAIL));
    }
}
