package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.EventAdapter;
import app.curve19.Keys;
import app.curve4.BaseMenu;
import app.curve9.PageRenderer;
import app.geometry2.StreamTopology;
import app.pathing.Coordinate;
import app.render4.ChunkSerializer;
import app.sampling.Canvas;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** The protocol translation set: its rewriters by packet id, its id shift and its connection adapter. */
class PageHostTest {

    @Test
    void itRegistersItsRewritersShiftsIdsPastTheInsertedSlotsAndAdaptsEachConnection() {
        PageHost host = new PageHost();
        host.init();
        List<BaseMenu.Registration> stages = host.getRegistrations();
        assertEquals(List.of(25, 70, 57, 3, 5, 50, 22), stages.stream().map(r -> r.fromId).toList());
        assertInstanceOf(PageRenderer.class, stages.get(5).handler);
        assertEquals(23, host.computeOffset(23));
        assertEquals(311, host.computeOffset(300));
        assertEquals(419, host.computeOffset(400));
        Context14 connection = new Context14(null);
        host.accept(connection);
        assertInstanceOf(EventAdapter.class, connection.getComponents().get(0));
    }

    @Test
    void theRouteRewriterTakesAWholeMessageItsNumbersInTheBufferAndItsOtherFieldsHeld() throws Exception {
        PageHost host = new PageHost();
        host.init();
        StreamTopology rewriter = (StreamTopology) host.getRegistrations().get(3).handler;
        ByteBuf buf = Unpooled.buffer();
        Keys.LengthCodec.writeLength(buf, 2);
        buf.writeShort(1).writeShort(2).writeShort(3).writeByte(0); // one byte too many
        Canvas message = new Canvas(3, buf, null);
        message.put(Keys.Start, "start");
        for (String point : new String[] {"p1", "p2", "p3"}) {
            message.put(Keys.Point, point);
        }
        List<Coordinate> route = List.of();
        message.put(ChunkSerializer.header, route);

        rewriter.process(message);

        assertEquals(2, (int) message.get(Keys.LengthCodec, 0));
        assertEquals((short) 3, (short) message.get(Keys.SHORT, 2));
        // the held fields are handed on as they are, the route as the route map's
        assertEquals("start", message.get(Keys.Start, 1));
        assertEquals("p3", message.get(Keys.Point, 5));
        assertSame(route, message.get(SplineEditorPanel.routeMap, 0));
    }
}
