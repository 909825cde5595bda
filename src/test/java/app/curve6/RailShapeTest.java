package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.audio.resample2.AbstractConnectingBlock;
import app.codec.Material;
import app.curve7.Level5;
import app.geom.TextStyle;
import app.math.ConnectionType;
import app.pathing.PackedVec3i;

class RailShapeTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Level5 world = new Level5();

    private final AbstractConnectingBlock rail = new AbstractConnectingBlock.Rail(false, new TextStyle(Material.SOLID));

    private ConnectionType shapeAt(PackedVec3i pos) {
        return world.getBlockState(pos).getValue(AbstractConnectingBlock.Rail.SHAPE);
    }

    private ConnectionType place(AbstractConnectingBlock block) {
        BlockState state = block.defaultState();
        world.setBlockState(POS, state, 3);
        return new PathBuilder(world, POS, state).resolve(false, true, ConnectionType.NORTH_SOUTH).getState()
            .getValue(AbstractConnectingBlock.Rail.SHAPE);
    }

    @Test
    void railsNorthAndEastMakeACornerAndTurnTowardIt() {
        world.setBlockState(POS.north(), rail.defaultState(), 3);
        world.setBlockState(POS.east(), rail.defaultState().with(AbstractConnectingBlock.Rail.SHAPE, ConnectionType.NORTH_SOUTH), 3);

        assertEquals(ConnectionType.NORTH_EAST, place(rail));
        assertEquals(ConnectionType.NORTH_EAST, shapeAt(POS));
        assertEquals(ConnectionType.EAST_WEST, shapeAt(POS.east()), "the east rail now runs back to it");
    }

    @Test
    void aStraightOnlyRailTakesNoCorner() {
        AbstractConnectingBlock straight = new AbstractConnectingBlock.Rail(true, new TextStyle(Material.SOLID));
        world.setBlockState(POS.north(), rail.defaultState(), 3);
        world.setBlockState(POS.east(), rail.defaultState(), 3);

        assertEquals(ConnectionType.NORTH_SOUTH, place(straight));
    }

    @Test
    void aRailOneUpToTheNorthMakesASlope() {
        world.setBlockState(POS.north().up(), rail.defaultState(), 3);

        assertEquals(ConnectionType.ASCENDING_NORTH, place(rail));
    }
}
