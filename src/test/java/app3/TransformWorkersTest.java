package app3;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve12.AudioSource;
import app6.Dataset;

/** The row and frame workers of the transforms' pools, each run as a pool runs it. */
class TransformWorkersTest {

    private static double[][] rows(int n) {
        double[][] values = new double[n][];
        for (int i = 0; i < n; i++) {
            values[i] = new double[] {1.0, 0.0, 0.0, 0.0};
        }
        return values;
    }

    @Test
    void theStridedWorkerTransformsOnlyRowsStartPlusMultiplesOfStep() {
        Dataset dataset = new Dataset();
        dataset.size = 9;
        double[][] values = rows(9);
        new BatchWorker(dataset, 0, 1, 3, values, false).run();
        // an impulse of two points turns into two ones; the rows between stay as they were
        for (int i = 0; i < 9; i++) {
            double[] expected = i % 3 == 1 ? new double[] {1.0, 0.0, 1.0, 0.0} : new double[] {1.0, 0.0, 0.0, 0.0};
            assertArrayEquals(expected, values[i], 1e-9, "row " + i);
        }
    }

    @Test
    void modeMinusOneRunsThePushPassOverTheSameRows() {
        Dataset dataset = new Dataset();
        dataset.size = 4;
        double[][] values = rows(4);
        values[2] = new double[] {0.0, 0.0, 1.0, 0.0};
        new BatchWorker(dataset, -1, 0, 2, values, false).run();
        assertArrayEquals(new double[] {1.0, 0.0, 1.0, 0.0}, values[0], 1e-9);
        // the inverse pass of an impulse at the second point alternates its sign
        assertArrayEquals(new double[] {1.0, 0.0, -1.0, 0.0}, values[2], 1e-9);
        assertArrayEquals(new double[] {1.0, 0.0, 0.0, 0.0}, values[1], 1e-9);
    }

    @Test
    void theSpectrumWorkerWritesTheConjugateOfFrameTIntoFrameNMinusT() {
        AudioSource layout = new AudioSource();
        layout.frameCount = 8;
        layout.binCount = 1;
        layout.bandLimit = 2;
        float[][][] samples = new float[8][1][4];
        samples[3][0] = new float[] {0.0F, 0.0F, 7.0F, 9.0F};
        new SpectrumWorker(layout, 3, 4, 4, samples).run();
        assertArrayEquals(new float[] {0.0F, 0.0F, 7.0F, -9.0F}, samples[5][0]);
        assertArrayEquals(new float[] {0.0F, 0.0F, 7.0F, 9.0F}, samples[3][0]);
    }
}
