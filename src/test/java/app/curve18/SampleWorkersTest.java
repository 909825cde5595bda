package app.curve18;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import model.curve17.Curve;

class SampleWorkersTest {

    private static SampleBuffer buffer(double... values) {
        SampleBuffer buffer = new SampleBuffer(values.length);
        for (int i = 0; i < values.length; i++) {
            buffer.set(i, values[i]);
        }
        return buffer;
    }

    @Test
    void eachPairIsScaledByTheCurveValueWithItsSecondHalfNegated() throws Exception {
        Curve settings = new Curve(buffer(1, 1, 3, 0.5));
        SampleBuffer curve = buffer(7, 2, -1);
        SampleBuffer out = new SampleBuffer(4);
        // two workers of a pool, each over its own pairs; the curve is read from the offset on
        ExecutorService pool = Executors.newFixedThreadPool(2);
        pool.execute(new WaveSampler(settings, 0, 1, curve, 1, out));
        pool.execute(new WaveSampler(settings, 1, 2, curve, 1, out));
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);
        assertEquals(2.0, out.get(0));
        assertEquals(-2.0, out.get(1));
        assertEquals(-3.0, out.get(2));
        assertEquals(0.5, out.get(3));
    }

    @Test
    void theRowsOfTheRangeArePushedThroughTheBuffersCursor() {
        SampleBuffer context = new SampleBuffer(1);
        double[][][] rows = {{{1, 0, 1, 0}}, {{1, 0, 1, 0}}};
        new SampleInterpolator(context, 0, 1, rows, false).run();
        // the cursor takes the two complex points back from their spectrum: 1 + 1, then 1 - 1
        assertArrayEquals(new double[] {2, 0, 0, 0}, rows[0][0], 1e-12);
        assertArrayEquals(new double[] {1, 0, 1, 0}, rows[1][0]);
    }
}
