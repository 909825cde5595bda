package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import app.codec.Material;
import app.curve10.CollisionContext;
import app.curve20.World;
import app.geom.BoundingBox;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app2.Direction;

/** The six-way connecting block's shapes: a core and an arm to each connected side. */
class ConnectingBlockTest {

    private static BlockState connected(ConnectingBlock block, Direction... sides) {
        BlockState state = block.defaultBlockState();
        for (Direction direction : Direction.values()) {
            state = state.with(ConnectingBlock.propertyByDirection.get(direction), Arrays.asList(sides).contains(direction));
        }
        return state;
    }

    @Test
    void northAndUpGiveTheCoreWithTwoArms() {
        ConnectingBlock block = new ConnectingBlock(0.25F, new TextStyle(Material.SOLID));
        BlockState state = connected(block, Direction.NORTH, Direction.UP);
        // UP is bit 1 and NORTH bit 2 of the direction order.
        assertEquals(6, block.shapeIndex(state));
        BoundingBox bounds = block.getShape(state, new World(), new PackedVec3i(0, 64, 0), (CollisionContext) null).bounds();
        assertEquals(0.25, bounds.minX, 1e-9);
        assertEquals(0.75, bounds.maxX, 1e-9);
        assertEquals(0.25, bounds.minY, 1e-9);
        assertEquals(1.0, bounds.maxY, 1e-9);
        assertEquals(0.0, bounds.minZ, 1e-9);
        assertEquals(0.75, bounds.maxZ, 1e-9);
    }

    @Test
    void anUnconnectedStateIsTheCoreAlone() {
        ConnectingBlock block = new ConnectingBlock(0.25F, new TextStyle(Material.SOLID));
        BlockState state = connected(block);
        assertEquals(0, block.shapeIndex(state));
        BoundingBox bounds = block.getShape(state, new World(), new PackedVec3i(0, 64, 0), (CollisionContext) null).bounds();
        assertEquals(0.25, bounds.minZ, 1e-9);
        assertEquals(0.75, bounds.maxY, 1e-9);
    }
}
