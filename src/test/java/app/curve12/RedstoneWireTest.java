package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.curve.Facing;
import app.curve.fit.BlockState3;
import app.curve14.BlockIds;
import app.curve14.Context14;
import app.pathing.PackedVec3i;
import app3.SampleListener;
import app6.Painter;

class RedstoneWireTest {

    private static Map<String, String> sides(String east, String north, String south, String west, String water) {
        return Map.of("east", east, "north", north, "south", south, "west", west, "waterlogged", water);
    }

    /** The wire's states by the sides they reach (bits E 1, N 2, S 4, W 8), one of them under water. */
    private static final List<BlockState3> STATES = List.of(
        new BlockState3(200, "wire", sides("false", "false", "false", "false", "false")),
        new BlockState3(210, "wire", sides("false", "true", "false", "true", "false")),
        new BlockState3(211, "wire", sides("false", "true", "false", "true", "true")),
        new BlockState3(202, "wire", sides("false", "true", "false", "false", "false")),
        new BlockState3(300, "lamp", Map.of()));

    private final Message2 at = new Message2(0, (short) 64, 0);

    private final BlockIds ids = new BlockIds();

    private final Context14 context = new Context14(new PackedVec3i(0, 64, 0));

    private final RedstoneWire wire = new RedstoneWire("wire") {
    };

    /** Sets the handler up as the converter does: every state is shown to the wire's listener. */
    RedstoneWireTest() {
        SampleListener listener = wire.attachTo("wire");
        STATES.forEach(listener::accept);
        context.attach(ids);
    }

    @Test
    void wiresToTheNorthAndWestGiveTheStateRegisteredForBitsTenAndWaterloggedStatesAreLeftOut() {
        ids.put(at.getNeighbor(Facing.NORTH), 200);
        ids.put(at.getNeighbor(Facing.WEST), 202);
        assertEquals(10, wire.getConnectionBits(context, at, 200));
        assertEquals(210, wire.getPowerAt(context, at, 200));
        assertSame(wire, Painter.wires.get(210));
        assertEquals(false, wire.getConnectedIds().contains(211));
        // no state reaches east alone: the id read stays
        ids.put(at.getNeighbor(Facing.NORTH), 0);
        ids.put(at.getNeighbor(Facing.WEST), 0);
        ids.put(at.getNeighbor(Facing.EAST), 202);
        assertEquals(200, wire.getPowerAt(context, at, 200));
    }

    @Test
    void anotherBlockConnectsOnlyThroughItsNodeFromTheSideFacingTheWire() {
        ids.put(at.getNeighbor(Facing.NORTH), 300);
        assertEquals(0, wire.getConnectionBits(context, at, 200));
        Painter.nodes.put(300, (name, side, above) -> name.equals("wire") && side == Facing.SOUTH);
        assertEquals(2, wire.getConnectionBits(context, at, 200));
        assertEquals(202, wire.getPowerAt(context, at, 200));
        Painter.nodes.remove(300);
    }
}
