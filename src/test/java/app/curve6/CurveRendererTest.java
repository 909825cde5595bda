package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app.sampling.Canvas;

class CurveRendererTest {

    private static Canvas lengths(int first, int second) throws Exception {
        Canvas packet = new Canvas(1);
        packet.put(Keys.LengthCodec, first);
        packet.put(Keys.LengthCodec, second);
        packet.put(Keys.secondary, "secondary");
        new CurveRenderer().process(packet);
        return packet;
    }

    @Test
    void aSecondLengthOfTwentyOrMoreIsRaisedByOne() throws Exception {
        Canvas packet = lengths(3, 20);
        assertEquals(21, (int) packet.get(Keys.LengthCodec, 1));
        assertEquals(3, (int) packet.get(Keys.LengthCodec, 0));
    }

    @Test
    void aSecondLengthBelowTwentyStays() throws Exception {
        assertEquals(19, (int) lengths(3, 19).get(Keys.LengthCodec, 1));
    }
}
