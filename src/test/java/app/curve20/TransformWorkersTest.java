package app.curve20;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve8.Grid;
import app7.SampleSource;

class TransformWorkersTest {

    /** Four rows of two complex values, each row the pair (1, 1), (r, 0) with r its row number. */
    private static float[] rows() {
        float[] values = new float[16];
        for (int row = 0; row < 4; row++) {
            values[4 * row] = 1;
            values[4 * row + 2] = row;
        }
        return values;
    }

    @Test
    void aRowWorkerTransformsEveryStrideThRowFromItsStart() {
        float[] values = rows();
        new PathStroker(new Grid(4, 2), 0, -1, 0, 2, values, false).run();
        // The transform of the pair (a, b) is (a + b, a - b).
        assertArrayEquals(new float[] {1, 0, 1, 0, 1, 0, 1, 0, 3, 0, -1, 0, 1, 0, 3, 0}, values, 1e-5f);

        values = rows();
        new PathStroker(new Grid(4, 2), 0, -1, 1, 2, values, false).run();
        assertArrayEquals(new float[] {1, 0, 0, 0, 2, 0, 0, 0, 1, 0, 2, 0, 4, 0, -2, 0}, values, 1e-5f);
    }

    @Test
    void theModeAndLengthChooseTheTransformAndItsInverse() {
        float[] values = rows();
        Grid grid = new Grid(4, 2);
        new PathStroker(grid, 0, -1, 0, 1, values, true).run();
        new PathStroker(grid, 0, 2, 0, 1, values, true).run();
        assertArrayEquals(rows(), values, 1e-5f);

        float[] real = {1, 2, 3, 4, 5, 6, 7, 8};
        Grid realGrid = new Grid(4, 2, 2);
        new PathStroker(realGrid, 1, 1, 0, 1, real, true).run();
        assertArrayEquals(new float[] {3, -1, 7, -1, 11, -1, 15, -1}, real, 1e-5f);
        new PathStroker(realGrid, 1, 2, 0, 1, real, true).run();
        assertArrayEquals(new float[] {1, 2, 3, 4, 5, 6, 7, 8}, real, 1e-5f);
    }

    @Test
    void aBlockWorkerTransformsTheColumnsOfItsSegmentsOnly() {
        SampleSource layout = new SampleSource();
        layout.rowStride = 8;
        layout.columnCount = 2;
        layout.elementCount = 4;
        layout.columnStride = 2;
        // Segment s, element e, column c sits at 8s + 2e + c; each column holds two complex values.
        float[] data = new float[24];
        for (int s = 0; s < 3; s++) {
            for (int c = 0; c < 2; c++) {
                data[8 * s + c] = 1;
                data[8 * s + 4 + c] = s + c;
            }
        }
        float[] before = data.clone();

        new BufferCopyTask(layout, 1, 2, data, false).run();

        for (int s = 0; s < 3; s++) {
            for (int c = 0; c < 2; c++) {
                float a = before[8 * s + c];
                float b = before[8 * s + 4 + c];
                float[] expected = s == 1 ? new float[] {a + b, 0, a - b, 0} : new float[] {a, 0, b, 0};
                float[] actual = {data[8 * s + c], data[8 * s + 2 + c], data[8 * s + 4 + c], data[8 * s + 6 + c]};
                assertArrayEquals(expected, actual, 1e-5f, "segment " + s + " column " + c);
            }
        }
    }
}
