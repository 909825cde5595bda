package app.curve9;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.curve8.Grid;

/** The workers of a transform's threaded path, run as the path runs each of them. */
class TransformPassesTest {

    @Test
    void aColumnPassTransformsItsColumnAcrossTheRowsAndTheOtherPassTakesItBack() {
        // two rows of two complex values each; the worker of column 0 takes (1, 0) and (3, 0)
        Grid grid = new Grid(2, 4);
        float[] samples = {1, 0, 5, 5, 3, 0, 7, 7};

        new Resampler(grid, 4, -1, 2, 0, samples, false).run();
        assertArrayEquals(new float[] {4, 0, 5, 5, -2, 0, 7, 7}, samples, 1.0E-5F);

        new Resampler(grid, 4, 0, 2, 0, samples, true).run();
        assertArrayEquals(new float[] {1, 0, 5, 5, 3, 0, 7, 7}, samples, 1.0E-5F);
    }

    @Test
    void aRowWriterTransformsTheValuesOfItsRowsOnlyScaledWhenClosed() {
        SampleBuffer buffer = new SampleBuffer();
        buffer.length = 1;
        double[][][] values = {{{1, 0, 1, 0}}, {{1, 0, 1, 0}}, {{2, 0, 0, 0}}};

        new ChunkWriter(buffer, 0, 2, values, false).run();
        assertArrayEquals(new double[] {2, 0, 0, 0}, values[0][0], 1.0E-9);
        assertArrayEquals(new double[] {2, 0, 0, 0}, values[1][0], 1.0E-9);
        assertArrayEquals(new double[] {2, 0, 0, 0}, values[2][0], 1.0E-9);

        new ChunkWriter(buffer, 2, 3, values, true).run();
        double root = Math.sqrt(2.0);
        assertArrayEquals(new double[] {2 / root, 0, 2 / root, 0}, values[2][0], 1.0E-9);
    }
}
