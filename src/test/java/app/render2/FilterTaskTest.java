package app.render2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;

/** The helper that fills the mirrored rows of a 2-D real spectrum with conjugate pairs. */
class FilterTaskTest {

    @Test
    void eachSlicesMirroredRowGetsTheConjugatesOfItsRowPairZeroFirstAndTheRestReversed() throws Exception {
        // two slices of three rows of three (re, im) pairs
        SampleBuffer plan = new SampleBuffer();
        plan.length = 2;
        plan.rowCount = 3;
        plan.pointCount = 3;
        double[] data = new double[36];
        for (int i = 0; i < data.length; i++) {
            data[i] = i;
        }
        // the work is split between two threads, a slice each
        Thread first = new Thread(new FilterTask(plan, 0, 1, 18, 2, 6, 6, data));
        Thread second = new Thread(new FilterTask(plan, 1, 2, 18, 2, 6, 6, data));
        first.start();
        second.start();
        first.join();
        second.join();

        assertArrayEquals(new double[] {6, -7, 10, -11, 8, -9}, Arrays.copyOfRange(data, 12, 18));
        assertArrayEquals(new double[] {24, -25, 28, -29, 26, -27}, Arrays.copyOfRange(data, 30, 36));
        assertArrayEquals(new double[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, Arrays.copyOfRange(data, 0, 12),
            "the first rows are read, not written");
    }
}
