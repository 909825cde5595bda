package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.codec.BaseTask;
import app.curve18.DataStream;
import app.curve19.Keys;
import app.sampling.Canvas;

class SearchInterpolatorTest {

    @Test
    void anEightBitSampleIsScaledToSixteenBits() throws Exception {
        BaseTask<?, ?> transformer = new SearchInterpolator(Keys.SHORT);
        Canvas canvas = new Canvas(0);
        assertEquals((short) -16384, transformer.execute(canvas, (byte) -128));
        assertEquals((short) 16256, transformer.execute(canvas, (byte) 127));
        assertEquals((short) 0, transformer.execute(canvas, (byte) 0));
    }

    @Test
    void anIntValueIsWrittenAndReadBackThroughTheStore() {
        SplineInterpolator store = new SplineInterpolator();
        DataStream stream = new DataStream();
        store.store(stream, 5);
        store.store(stream, -7);
        assertEquals(5, store.load(stream));
        assertEquals(-7, store.load(stream));
    }
}
