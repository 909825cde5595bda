package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app.pathing.Coordinate;
import app.render4.ChunkSerializer;
import app.sampling.Canvas;
import io.netty.buffer.Unpooled;

class StreamTopologyTest {

    @Test
    void theLinksReadAndWriteEachFieldInTheOrderBuildDeclaresThem() throws Exception {
        Canvas packet = new Canvas(3);
        packet.put(Keys.LengthCodec, 2);
        packet.put(Keys.Start, "start");
        packet.put(Keys.Control, "control");
        for (String field : new String[] {"p1", "p2", "p3"}) {
            packet.put(Keys.Point, field);
        }
        for (String field : new String[] {"e1", "e2", "e3"}) {
            packet.put(Keys.End, field);
        }
        for (short s = 1; s <= 3; s++) {
            packet.put(Keys.SHORT, s);
        }
        List<Coordinate> route = List.of();
        packet.put(ChunkSerializer.header, route);

        new PathSimplifier(null).process(packet);

        // each field read, then written again after those held, in the order of build()
        assertEquals(2, (int) packet.get(Keys.LengthCodec, 1));
        assertEquals("start", packet.get(Keys.Start, 1));
        assertEquals("p3", packet.get(Keys.Point, 5));
        assertEquals("e3", packet.get(Keys.End, 5));
        assertEquals((short) 3, (short) packet.get(Keys.SHORT, 5));
        // the route read as the header is written as the route map's kind
        assertSame(route, packet.get(app.curve14.SplineEditorPanel.routeMap, 0));
    }

    @Test
    void aLinkThatFailsStopsTheLinksAfterIt() {
        Canvas packet = new Canvas(3, Unpooled.buffer().writeByte(7), null);
        // the length is read from the buffer and written; the fields handed on as they are read
        // nothing from it, and the first short cannot be read
        assertThrows(IndexOutOfBoundsException.class, () -> new PathSimplifier(null).process(packet));
        assertEquals(7, (int) packet.get(Keys.LengthCodec, 0));
        assertEquals(1, packet.count(Keys.LengthCodec));
        assertEquals(3, packet.count(Keys.End));
        assertEquals(0, packet.count(Keys.SHORT));
    }

    @Test
    void theWaveformStageRemapsTheRangeStartAsTheRangeEnd() throws Exception {
        Canvas packet = new Canvas(5);
        packet.put(Keys.TIMELINE, "timeline");
        packet.put(Keys.CURSOR, "cursor");
        packet.put(Keys.TIMELINE, "timeline2");
        packet.put(Keys.MARKERS, "markers");
        packet.put(Keys.RANGE_START, "range");
        new WaveformResampler().process(packet);
        assertEquals(1, packet.count(Keys.SOURCE));
        assertEquals(4, packet.count(Keys.TIMELINE));
        assertEquals("timeline", packet.get(Keys.TIMELINE, 2));
        assertEquals("range", packet.get(Keys.RANGE_END, 0));
    }
}
