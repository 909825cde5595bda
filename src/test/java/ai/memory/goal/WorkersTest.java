package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.curve12.AudioSource;
import app.geometry.ArrayUtil;
import app6.Dataset;

class WorkersTest {

    private static double[][][] cube(int depth, int rows, int columns) {
        double[][][] values = new double[depth][rows][columns];
        for (int d = 0; d < depth; d++) {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    values[d][r][c] = 1 + d + 10 * r + 100 * c;
                }
            }
        }
        return values;
    }

    private static SampleBuffer layers(int depth, int width) {
        SampleBuffer buffer = new SampleBuffer();
        buffer.depth = depth;
        buffer.width = width;
        return buffer;
    }

    @Test
    void eachCellOfTheRowsInRangeHasItsLayerVectorTransformed() {
        double[][][] values = cube(4, 3, 2);
        new SampleTask(layers(4, 2), 1, 3, values, false).run();
        double[][][] original = cube(4, 3, 2);
        for (int c = 0; c < 2; c++) {
            for (int d = 0; d < 4; d++) {
                assertEquals(original[d][0][c], values[d][0][c]);
            }
            for (int r = 1; r < 3; r++) {
                double[] expected = new double[4];
                for (int d = 0; d < 4; d++) {
                    expected[d] = original[d][r][c];
                }
                new ArrayUtil.Transform().transform(expected, false);
                for (int d = 0; d < 4; d++) {
                    assertEquals(expected[d], values[d][r][c], 1e-9, "row " + r + " column " + c);
                }
            }
        }
    }

    @Test
    void eachStepOfTheRowsInRangeHasItsPointPairsTransformedBack() {
        AudioSource source = new AudioSource();
        source.getPointCount = 2;
        source.getStepCount = 2;
        float[][][] data = new float[3][2][4];
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 2; k++) {
                for (int j = 0; j < 4; j++) {
                    data[i][k][j] = 1 + i + 10 * k + 100 * j;
                }
            }
        }
        new GridCopyTask(source, 0, 2, data, true).run();
        assertEquals(3 + 10 + 100 * 3, data[2][1][3]);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                float[] expected = {1 + i + 200 * j, 1 + i + 200 * j + 100, 11 + i + 200 * j, 11 + i + 200 * j + 100};
                new ArrayUtil.Transform().readInto(expected, true);
                assertEquals(expected[0], data[i][0][2 * j], 1e-3);
                assertEquals(expected[1], data[i][0][2 * j + 1], 1e-3);
                assertEquals(expected[2], data[i][1][2 * j], 1e-3);
                assertEquals(expected[3], data[i][1][2 * j + 1], 1e-3);
            }
        }
    }

    @Test
    void everyStepthPositionFromTheStartIsWrittenAtItsScaledOffset() {
        Dataset dataset = new Dataset();
        dataset.size = 4;
        dataset.scaleOf = 4;
        dataset.getWriter = new ArrayUtil.Transform(2);
        SampleBuffer buffer = new SampleBuffer(16);
        for (int i = 0; i < 16; i++) {
            buffer.set(i, i + 1);
        }
        new BatchRunner(dataset, 0, 1, 2, buffer, false).run();
        double[] window = {5, 6, 7, 8};
        new ArrayUtil.Transform(2).transform(window, false);
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, buffer.get(i));
            assertEquals(window[i], buffer.get(4 + i), 1e-9);
            assertEquals(9 + i, buffer.get(8 + i));
        }
    }
}
