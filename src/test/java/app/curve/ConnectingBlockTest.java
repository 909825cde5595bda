package app.curve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import aac.spectrum.Message2;
import app.curve.fit.BlockState3;
import app.curve14.BlockIds;
import app.curve14.Context2;
import app3.SampleListener;
import app6.Painter;

class ConnectingBlockTest {

    /** A lamp post: its plain state (100), a lit one (101), and the states that reach east (102) or north (103). */
    private static final List<BlockState3> STATES = List.of(
        new BlockState3(100, "post", Map.of()),
        new BlockState3(101, "post", Map.of("lit", "true")),
        new BlockState3(102, "post_side", Map.of("facing", "east")),
        new BlockState3(103, "post_side", Map.of("facing", "north")));

    private final Message2 at = new Message2(0, (short) 64, 0);

    private final BlockIds ids = new BlockIds();

    private final Context2 connection = new Context2();

    private final ConnectingBlock handler;

    /** Sets the handler up as the converter does: every state is added, then shown to the handler. */
    ConnectingBlockTest() {
        STATES.forEach(Painter::register);
        handler = new ConnectingBlock("post") {
        };
        SampleListener listener = handler.createNeighborUpdater("post", "post_side");
        STATES.forEach(listener::accept);
        connection.add(ids);
    }

    @Test
    void aConnectedNeighbourToTheEastGivesTheEastVariant() {
        ids.put(at.getNeighbor(Facing.EAST), 101);
        assertEquals(102, handler.getConnectionValue(connection, at, 100));
        assertSame(handler, Painter.UPDATE_FILTER.get(101));
    }

    @Test
    void theFirstConnectedSideInNorthEastSouthWestOrderWins() {
        ids.put(at.getNeighbor(Facing.EAST), 101);
        ids.put(at.getNeighbor(Facing.NORTH), 101);
        assertEquals(103, handler.getConnectionValue(connection, at, 100));
    }

    @Test
    void thePlainStateNextToItDoesNotConnectAndOtherStatesPassThrough() {
        ids.put(at.getNeighbor(Facing.EAST), 100);
        assertEquals(100, handler.getConnectionValue(connection, at, 100));
        ids.put(at.getNeighbor(Facing.EAST), 101);
        assertEquals(102, handler.getConnectionValue(connection, at, 102));
    }
}
