package app.curve19;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve12.AudioSource;
import app.geometry.ArrayUtil;
import app6.Dataset;

class WorkersTest {

    /** An 8 by 8 table whose values all differ. */
    private static double[][] table() {
        double[][] table = new double[8][8];
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                table[row][col] = row * 8 + col + (row * col) % 5;
            }
        }
        return table;
    }

    /** The plan of a transform over an 8 by 8 table: each column is four complex points. */
    private static Dataset plan() {
        Dataset plan = new Dataset();
        plan.size = 8;
        plan.half = 8;
        plan.getTransform = new ArrayUtil.Transform(4);
        return plan;
    }

    private static double[] column(double[][] table, int col) {
        double[] column = new double[table.length];
        for (int row = 0; row < table.length; row++) {
            column[row] = table[row][col];
        }
        return column;
    }

    @Test
    void theForwardWorkerTurnsEachColumnIntoItsOneDimensionalTransform() {
        double[][] table = table();
        double[][] before = table();
        new BlockWorker(plan(), 32, -1, 0, 1, table, false).run();
        for (int col = 0; col < 8; col++) {
            double[] expected = column(before, col);
            new ArrayUtil.Transform(4).forward(expected, 0, false);
            assertArrayEquals(expected, column(table, col), 1e-9);
        }
    }

    @Test
    void aWorkerTakesOnlyItsOwnGroupsAndTheScaledInverseUndoesTheForward() {
        double[][] table = table();
        // stride 1 of hop 2: only the second group of four columns
        new BlockWorker(plan(), 32, -1, 1, 2, table, true).run();
        for (int col = 0; col < 4; col++) {
            assertArrayEquals(column(table(), col), column(table, col));
        }
        new BlockWorker(plan(), 32, 0, 1, 2, table, true).run();
        for (int col = 0; col < 8; col++) {
            assertArrayEquals(column(table(), col), column(table, col), 1e-9);
        }
    }

    @Test
    void theRowWriterTransformsTheRowsFromStartToBeforeEnd() {
        AudioSource target = new AudioSource();
        target.length = 2;
        target.channel = new ArrayUtil.Transform(2);
        float[][][] samples = new float[3][2][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                samples[row][col] = new float[] {row + 1, col, 2 * row, 1 - col};
            }
        }
        new CurveSampler4(target, 0, 2, samples).run();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                float[] expected = {row + 1, col, 2 * row, 1 - col};
                if (row < 2) {
                    new ArrayUtil.Transform(2).forward(expected, 0);
                }
                assertArrayEquals(expected, samples[row][col], 1e-5F);
            }
        }
    }
}
