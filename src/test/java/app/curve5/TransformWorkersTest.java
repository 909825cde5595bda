package app.curve5;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve8.Grid;
import app.geometry.AudioSettings;

class TransformWorkersTest {

    @Test
    void aRowIsFilledFromItsMirrorRowWithTheImaginaryPartsNegated() {
        // 4 rows, the filled pairs starting at column 2, rows of 6 values
        Grid grid = new Grid(4, 2);
        float[][] data = {
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {1, 2, 3, 4, 5, 6},
        };
        new FilterWorker(grid, 1, 2, data, 6, 0, 0).run();
        // the pair at the column offset takes the mirror's first pair turned by a quarter; the
        // pairs after it come from the mirror read backwards, imaginary parts negated
        assertArrayEquals(new float[] {0, 0, 2, -1, 3, -4}, data[1]);
    }

    @Test
    void interleavedPairsAreTransposed() {
        double[][] input = {
            {1, 2, 3, 4},
            {5, 6, 7, 8},
        };
        double[][] output = new double[2][4];
        new BlockTransposer(new AudioSettings(), 0, 2, 2, output, input).run();
        assertArrayEquals(new double[] {1, 2, 5, 6}, output[0]);
        assertArrayEquals(new double[] {3, 4, 7, 8}, output[1]);
    }
}
