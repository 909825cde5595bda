package app8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.geometry.ArrayLayout;
import app.geometry.ArrayUtil;

/** The 2-D transform worker: column groups go through the 1-D step of the plan and back. */
class ResampleTaskTest {

    /** A plan of the given width and four rows whose column step, the tree's transform, takes a column as two complex points. */
    private static ArrayLayout plan(int width) {
        return new ArrayLayout(2, width, 4, 1, width * 4, width * 4L, width, new ArrayUtil.Transform(2), null, null);
    }

    private static double[] table(int width) {
        double[] samples = new double[width * 4];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i;
        }
        return samples;
    }

    @Test
    void twoTasksSharingTheColumnGroupsByStrideTransformEveryColumnAndTheWayBackUndoesIt() {
        ArrayLayout plan = plan(16);
        double[] samples = table(16);

        new ResampleTask(plan, 16, -1, 0, 2, samples, false).run();
        // column 0, (0 + 16i, 32 + 48i), has the spectrum (32 + 64i, -32 - 32i); column 4 waits for the other task
        assertArrayEquals(new double[] {32, 64, -32, -32}, new double[] {samples[0], samples[16], samples[32], samples[48]}, 1e-9);
        assertEquals(4, samples[4], 0.0);

        new ResampleTask(plan, 16, -1, 1, 2, samples, false).run();
        for (int c = 0; c < 16; c++) {
            assertEquals(2 * c + 64, samples[16 + c], 1e-9);
        }

        new ResampleTask(plan, 16, 0, 0, 2, samples, false).run();
        new ResampleTask(plan, 16, 0, 1, 2, samples, false).run();
        // both ways unscaled give each value times the two points
        for (int i = 0; i < samples.length; i++) {
            assertEquals(2.0 * i, samples[i], 1e-9);
        }
    }

    @Test
    void aPlanTwoColumnsWideTransformsThePairOfColumns() {
        double[] samples = table(2);

        new ResampleTask(plan(2), 8, -1, 0, 1, samples, false).run();

        assertArrayEquals(new double[] {4, 6, 8, 10, -4, -4, -4, -4}, samples, 1e-9);
    }
}
