package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.curve16.FlatItem;
import app.curve19.Keys;
import app.curve20.Clients;
import app.sampling.Canvas;

class SegmentProcessorTest {

    private static final FlatItem NAME = new FlatItem(5, (byte) 1, (short) 0, null);

    /** One record with both optional parts: the logged field is the fifth field of the record. */
    private static Canvas record(int direction) {
        Canvas canvas = new Canvas(1);
        canvas.put(Keys.enabled, false);
        canvas.put(Keys.LengthCodec, 1);
        canvas.put(Keys.enabled, true);
        canvas.put(Keys.enabled, true);
        canvas.put(Keys.direction, direction);
        canvas.put(Keys.LengthCodec, 9);
        canvas.put(Keys.LengthCodec, 2);
        for (String field : new String[] {"id", "extra", "a", "b"}) {
            canvas.put(Keys.flush, field);
        }
        canvas.put(Keys.buffer, NAME);
        if ((direction & 1) != 0) {
            canvas.put(Keys.flush, "more");
        }
        canvas.put(Keys.tick, "t1");
        canvas.put(Keys.tick, "t2");
        for (String field : new String[] {"s", "s1", "s2"}) {
            canvas.put(Keys.sample, field);
        }
        return canvas;
    }

    @Test
    void skipsARecordLayoutAndLogsItsOneField() throws Exception {
        Clients.record();
        Canvas odd = record(3);
        new SegmentProcessor(null).paint(odd);
        Canvas even = record(2);
        new SegmentProcessor(null).paint(even);

        assertEquals("[log] " + NAME + "\n[log] " + NAME + "\n", Clients.printed.toString().replace("\r", ""));
        // every field of the layout is read, and nothing past it
        for (Canvas canvas : new Canvas[] {odd, even}) {
            assertNull(canvas.decode(Keys.flush));
            assertNull(canvas.decode(Keys.sample));
            assertNull(canvas.decode(Keys.LengthCodec));
            assertNull(canvas.decode(Keys.enabled));
        }
    }
}
