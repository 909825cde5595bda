package app.pathing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.codec2.FrameData;
import app.curve8.Grid;
import app.geometry.ArrayUtil;

class FftHelpersTest {

    /** Blocks of 4 rows; each row holds `columns` values, as complex pairs. */
    private static FrameData plan(int blocks, int columns) {
        FrameData plan = new FrameData();
        plan.length = blocks;
        plan.getSampleCount = 4;
        plan.columnCount = columns;
        plan.sampleStride = columns;
        plan.rowStride = 4 * columns;
        plan.rowTransform = new ArrayUtil.Transform(columns / 2);
        plan.input = new ArrayUtil.Transform(2);
        return plan;
    }

    private static double[] ramp(int n) {
        double[] samples = new double[n];
        for (int i = 0; i < n; i++) {
            samples[i] = i % 5 + i / 3;
        }
        return samples;
    }

    @Test
    void theMirroredRowsOfTheRangeTakeTheConjugatesOfTheirMirrors() {
        // four rows of four complex values; row 3 holds a + bi pairs
        float[] samples = new float[32];
        for (int i = 24; i < 32; i++) {
            samples[i] = i;
        }
        new CurveRenderer(new Grid(4, 4), 1, 2, 8, 1, samples).run();

        // row 1, column c holds the conjugate of row 3, column 4 - c
        assertArrayEquals(new float[] {0, 0, 30, -31, 28, -29, 26, -27}, Arrays.copyOfRange(samples, 8, 16));
        assertArrayEquals(new float[8], Arrays.copyOfRange(samples, 16, 24), "row 2 is not in the range");
    }

    @Test
    void aForwardPassThenAnInverseOneGivesEveryBlockBack() {
        double[] samples = ramp(32);
        new TransformWorker(plan(2, 4), 16, 0, 0, 1, samples, true).run();
        assertNotEquals(ramp(32)[0], samples[0]);
        new TransformWorker(plan(2, 4), 16, -1, 0, 1, samples, true).run();
        assertArrayEquals(ramp(32), samples, 1e-9);
    }

    @Test
    void aWorkerTakesEveryStepThBlockFromItsStartAndTwoColumnsGoAsOnePair() {
        double[] samples = ramp(16);
        new TransformWorker(plan(2, 2), 8, 0, 1, 2, samples, true).run();
        assertArrayEquals(Arrays.copyOfRange(ramp(16), 0, 8), Arrays.copyOfRange(samples, 0, 8));
        assertNotEquals(ramp(16)[8], samples[8]);
    }
}
