package app.curve17;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.geometry.ArrayLayout;
import app.geometry.AudioSettings;

/** The workers of the 2-D transforms: workers that share the work give what one worker gives. */
class TransformWorkersTest {

    /** A plan of eight columns of four rows whose row step doubles each value it is given (halves on the way back). */
    private static ArrayLayout doubling() {
        ArrayLayout.RowTransform rows = new ArrayLayout.RowTransform() {
            public void read(double[] data, int offset) {
                for (int i = offset; i < offset + 4; i++) {
                    data[i] /= 2;
                }
            }

            public void write(double[] data, int offset, boolean scale) {
                for (int i = offset; i < offset + 4; i++) {
                    data[i] *= 2;
                }
            }

            public void add(double[] row) {
            }

            public void add(double[] row, boolean scale) {
            }

            public void fill(double[] data, int offset, boolean scale) {
            }
        };
        return new ArrayLayout(8, 8, 4, 4, 4, 4L, 4L, null, rows, null);
    }

    private static double[][] table() {
        double[][] table = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 8; column++) {
                table[row][column] = row * 8 + column;
            }
        }
        return table;
    }

    @Test
    void columnGroupWorkersSharingTheColumnsGiveWhatOneGivesAndTheWayBackUndoesIt() {
        double[][] one = table();
        double[][] two = table();
        new BlockTransform(doubling(), 16, 0, 0, 1, one, false).run();
        new BlockTransform(doubling(), 16, 0, 0, 2, two, false).run();
        new BlockTransform(doubling(), 16, 0, 1, 2, two, false).run();
        assertArrayEquals(one, two);
        assertArrayEquals(new double[] {16, 18, 20, 22, 24, 26, 28, 30}, one[1]);
        new BlockTransform(doubling(), 16, -1, 0, 1, one, false).run();
        assertArrayEquals(table(), one);
    }

    @Test
    void blockCopiesPutEachPointsPairsOneRowAfterAnother() {
        float[][] source = {{1, 2, 3, 4}, {5, 6, 7, 8}};
        float[] dest = new float[8];
        new BlockCopyTask(null, 0, 1, 2, 4, dest, source).run();
        new BlockCopyTask(null, 1, 2, 2, 4, dest, source).run();
        assertArrayEquals(new float[] {1, 2, 5, 6, 3, 4, 7, 8}, dest);
    }

    @Test
    void rowTasksRunTheirRowsThroughTheWorkersTransformAndLeaveTheOthers() {
        AudioSettings worker = new AudioSettings();
        double[][] one = {{1, 0, 0, 0}, {0, 0, 1, 0}, {2, 0, 2, 0}};
        double[][] two = {{1, 0, 0, 0}, {0, 0, 1, 0}, {2, 0, 2, 0}};
        new ChunkTask(worker, 0, 2, one, false).run();
        new ChunkTask(worker, 0, 1, two, false).run();
        new ChunkTask(worker, 1, 2, two, false).run();
        assertArrayEquals(one, two);
        // an impulse at the first of two complex points has a flat spectrum; at the second, an alternating one
        assertArrayEquals(new double[] {1, 0, 1, 0}, one[0], 1e-12);
        assertArrayEquals(new double[] {1, 0, -1, 0}, one[1], 1e-12);
        assertArrayEquals(new double[] {2, 0, 2, 0}, one[2]);
    }
}
