package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.codec.DataSource;
import app.curve8.Grid;
import app.geometry.ArrayUtil;

class FftWorkersTest {

    /** A plan of rows x columns whose columns are transformed as rows / 2 complex points. */
    private static DataSource plan(int rows, int columns) {
        ArrayUtil.Transform fft = new ArrayUtil.Transform(rows / 2);
        DataSource.Transform column = new DataSource.Transform() {
            @Override
            public void forward(float[] data, int offset, boolean scale) {
                fft.forward(data, offset, scale);
            }

            @Override
            public void inverse(float[] data, int offset, boolean scale) {
                fft.inverse(data, offset, scale);
            }
        };
        return new DataSource(rows, columns, columns, (long) rows * columns, 1, column, null, null);
    }

    private static float[][] block(int rows, int columns) {
        float[][] samples = new float[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                samples[row][col] = row * 10 + col + (row * col) % 3;
            }
        }
        return samples;
    }

    @Test
    void anEightByEightBlockForwardThenInverseComesBack() {
        DataSource plan = plan(8, 8);
        float[][] samples = block(8, 8);
        float[][] input = block(8, 8);
        new FloatBlockWorker(plan, 32, -1, 0, 1, samples, true).run();
        // the forward pass puts each column's sum, scaled by 1 / sqrt(4), in its first row
        float sum = 0.0F;
        for (int row = 0; row < 8; row += 2) {
            sum += input[row][5];
        }
        assertEquals(sum / 2.0F, samples[0][5], 1e-4F);
        new FloatBlockWorker(plan, 32, 0, 0, 1, samples, true).run();
        for (int row = 0; row < 8; row++) {
            assertArrayEquals(input[row], samples[row], 1e-4F);
        }
    }

    @Test
    void workersTakeTheColumnGroupsOfTheirStrideAndTwoColumnsMakeOneGroup() {
        float[][] samples = block(8, 8);
        float[][] input = block(8, 8);
        new FloatBlockWorker(plan(8, 8), 32, -1, 1, 2, samples, true).run();
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 4; col++) {
                assertEquals(input[row][col], samples[row][col], "row " + row + " column " + col);
            }
        }
        assertEquals((input[0][4] + input[2][4] + input[4][4] + input[6][4]) / 2.0F, samples[0][4], 1e-4F);

        float[][] two = block(8, 2);
        float[][] twoInput = block(8, 2);
        new FloatBlockWorker(plan(8, 2), 16, -1, 0, 1, two, true).run();
        assertEquals((twoInput[0][1] + twoInput[2][1] + twoInput[4][1] + twoInput[6][1]) / 2.0F, two[0][1], 1e-4F);
    }

    @Test
    void theMirroredRowOfEachRowInRangeHoldsItsConjugate() {
        // four rows of four complex values
        Grid grid = new Grid(4, 4);
        float[] samples = new float[32];
        for (int i = 8; i < 16; i++) {
            samples[i] = i;
        }
        new ResampleWorker(grid, 0, 0, 8, samples, 1, 2).run();
        // row 1, column c lands on row 3, column (4 - c) % 4, conjugated
        assertArrayEquals(new float[] {8, -9, 14, -15, 12, -13, 10, -11}, java.util.Arrays.copyOfRange(samples, 24, 32));
        // row 2 is left alone
        assertArrayEquals(new float[8], java.util.Arrays.copyOfRange(samples, 16, 24));
    }

    @Test
    void eachFramesPairsGoThroughTheViewInTheRowsOfTheRange() {
        SampleBuffer buffer = new SampleBuffer();
        buffer.frameCount = 2;
        buffer.pointCount = 2;
        buffer.view = new ArrayUtil.Transform(1);
        double[] samples = new double[24];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i;
        }
        double[] same = samples.clone();
        new SampleCopier(buffer, 0, 2, 12, 4, same, false).run();
        assertArrayEquals(samples, same);

        // two points a frame: (p0, p1) becomes (p0 + p1, p0 - p1); row 1 only
        buffer.view = new ArrayUtil.Transform(2);
        double[] expected = samples.clone();
        for (int frame = 0; frame < 2; frame++) {
            int a = 12 + 2 * frame;
            int b = a + 4;
            expected[a] = samples[a] + samples[b];
            expected[a + 1] = samples[a + 1] + samples[b + 1];
            expected[b] = samples[a] - samples[b];
            expected[b + 1] = samples[a + 1] - samples[b + 1];
        }
        new SampleCopier(buffer, 1, 2, 12, 4, samples, false).run();
        assertArrayEquals(expected, samples, 1e-9);
    }
}
