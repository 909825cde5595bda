package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.codec2.FrameSynthesizer;
import app.curve17.CurveSmoother;
import app.curve19.Keys;
import app.sampling.Canvas;
import io.netty.buffer.Unpooled;
import resample.Session6;

/** Topologies on app.geometry2.StreamTopology (app.codec2.FrameSynthesizer, app.curve17.CurveSmoother) and their sinks. */
class WaitingTopologiesTest {

    @Test
    void theSmootherPassesTheLengthTheTwoAlternatesAndTheSecondLengthInOrder() throws Exception {
        Canvas packet = new Canvas(2);
        packet.put(Keys.LengthCodec, 3);
        packet.put(Keys.LengthCodec, 9);
        packet.put(Keys.alternate, "a");
        packet.put(Keys.alternate, "b");
        new CurveSmoother().process(packet);
        assertEquals(3, (int) packet.get(Keys.LengthCodec, 2));
        assertEquals(9, (int) packet.get(Keys.LengthCodec, 3));
        assertEquals("a", packet.get(Keys.alternate, 2));
        assertEquals("b", packet.get(Keys.alternate, 3));
    }

    @Test
    void theSynthesizerPassesItsOneFieldOn() throws Exception {
        Canvas packet = new Canvas(4);
        packet.put(Keys.sinkKey, "frame");
        new FrameSynthesizer().process(packet);
        assertEquals(2, packet.count(Keys.sinkKey));
        assertEquals("frame", packet.get(Keys.sinkKey, 1));
    }

    @Test
    void theKeyedSessionPassesItsPrimaryFieldOn() throws Exception {
        Canvas packet = new Canvas(4);
        packet.put(Keys.PRIMARY, "message");
        new Session6(null).process(packet);
        assertEquals(2, packet.count(Keys.PRIMARY));
        assertEquals("message", packet.get(Keys.PRIMARY, 1));
    }

    @Test
    void theKeyedSessionTakesAMessageThatCameInABufferAndLeavesTheOtherFieldsAlone() throws Exception {
        Canvas packet = new Canvas(4, Unpooled.buffer(), null);
        packet.put(Keys.ROOT, "other");
        new Session6(null).process(packet);
        assertEquals(1, packet.count(Keys.PRIMARY));
        assertEquals(1, packet.count(Keys.ROOT));
    }
}
