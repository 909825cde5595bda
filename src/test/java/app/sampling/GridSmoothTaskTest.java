package app.sampling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve8.Grid;

/** The worker that runs the grid's column transform on its share of the complex columns. */
class GridSmoothTaskTest {

    @Test
    void eachColumnOfItsRangeBecomesTheTransformOfThatColumnAndTheOthersStay() {
        Grid grid = new Grid(4, 3);
        float[][] data = new float[4][6];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 6; c++) {
                data[r][c] = r * 6 + c + 1;
            }
        }
        float[][] before = new float[4][];
        for (int r = 0; r < 4; r++) {
            before[r] = data[r].clone();
        }
        new GridSmoothTask(grid, 1, 3, data, true).run();

        for (int column = 0; column < 3; column++) {
            float[] expected = new float[8];
            float[] actual = new float[8];
            for (int r = 0; r < 4; r++) {
                expected[2 * r] = before[r][2 * column];
                expected[2 * r + 1] = before[r][2 * column + 1];
                actual[2 * r] = data[r][2 * column];
                actual[2 * r + 1] = data[r][2 * column + 1];
            }
            if (column >= 1) {
                Grid.lineOf(grid).apply(expected, true);
            }
            assertArrayEquals(expected, actual, 1e-4F, "column " + column);
        }
    }
}
