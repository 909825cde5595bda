package app.curve17;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.geometry.ArrayLayout;
import app.geometry.ArrayUtil;
import app.geometry.AudioSettings;

/** The workers of the 2-D transforms: workers that share the work give what one worker gives. */
class TransformWorkersTest {

    /** A plan of eight columns of four rows whose row step, the tree's transform, takes a column as two complex points. */
    private static ArrayLayout plan() {
        return new ArrayLayout(8, 8, 4, 4, 4, 4L, 4L, null, new ArrayUtil.Transform(2), null);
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
        new BlockTransform(plan(), 16, 0, 0, 1, one, false).run();
        new BlockTransform(plan(), 16, 0, 0, 2, two, false).run();
        new BlockTransform(plan(), 16, 0, 1, 2, two, false).run();
        assertArrayEquals(one, two);
        // (c + (8 + c)i, 16 + c + (24 + c)i) has the spectrum (16 + 2c + (32 + 2c)i, -16 - 16i)
        assertArrayEquals(new double[] {32, 34, 36, 38, 40, 42, 44, 46}, one[1], 1e-9);
        assertArrayEquals(new double[] {-16, -16, -16, -16, -16, -16, -16, -16}, one[3], 1e-9);
        new BlockTransform(plan(), 16, -1, 0, 1, one, false).run();
        // the way back, unscaled, gives each value times the two points
        double[][] start = table();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 8; column++) {
                assertEquals(2 * start[row][column], one[row][column], 1e-9);
            }
        }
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
