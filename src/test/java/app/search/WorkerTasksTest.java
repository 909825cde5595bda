package app.search;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ai.goal.AudioInfo;
import app.curve12.DoubleAccessor;
import app.search2.CurveData;

/** The tasks a worker pool runs over ranges of shared arrays. */
class WorkerTasksTest {

    @Test
    void aTwiddleTaskMultipliesByTheFactorOrByItsConjugate() {
        CurveData factors = new CurveData(new double[] {0.0, 1.0, 1.0, 0.0}, null, null);
        double[] data = {1.0, 0.0, 2.0, 3.0};
        new FftButterflyTask(factors, 0, 0, 1, data).run();
        // Only index 0 lies in 0..0; index 1 is left as it was.
        assertArrayEquals(new double[] {0.0, 1.0, 2.0, 3.0}, data, 1e-12);

        double[] conj = {1.0, 0.0};
        new FftButterflyTask(factors, 1, 0, 1, conj).run();
        assertArrayEquals(new double[] {0.0, -1.0}, conj, 1e-12);
    }

    @Test
    void aSplitTaskWritesItsRangeOfValuesFromTheOffsetAtTheBase() {
        DoubleAccessor sink = new DoubleAccessor(16);
        new SplitTask(0, 3, sink, 10, new long[] {5, 6, 7, 8}, 1).run();
        assertEquals(6.0, sink.get(10));
        assertEquals(7.0, sink.get(11));
        assertEquals(8.0, sink.get(12));
        assertEquals(0.0, sink.get(13));
    }

    @Test
    void aColumnTaskPassesEachFrameOfEveryChannelThroughTheBuffer() {
        AudioInfo volume = new AudioInfo();
        volume.channelCount = 4;
        volume.frameCount = 3;
        // [channel][column][frame]: the four channels of a frame are two complex values.
        float[][][] data = new float[4][1][3];
        for (int frame = 0; frame < 3; frame++) {
            data[0][0][frame] = frame + 1;
            data[1][0][frame] = 0.0F;
            data[2][0][frame] = 1.0F;
            data[3][0][frame] = 0.0F;
        }
        new VolumeColumnSync(volume, 0, 1, data, false).run();
        // A two-point transform of (f+1, 1) gives (f+2, f).
        for (int frame = 0; frame < 3; frame++) {
            assertEquals(frame + 2, data[0][0][frame], 1e-5);
            assertEquals(frame, data[2][0][frame], 1e-5);
        }
    }
}
