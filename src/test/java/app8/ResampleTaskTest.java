package app8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.geometry.ArrayLayout;

/** The 2-D transform worker: column groups go through the 1-D step of the plan and back. */
class ResampleTaskTest {

    /** A plan of the given width and three rows whose column step doubles each value (halves back). */
    private static ArrayLayout doubling(int width) {
        ArrayLayout.ColumnTransform columns = new ArrayLayout.ColumnTransform() {
            public void fillRow(double[] data, int offset) {
                for (int i = offset; i < offset + 3; i++) {
                    data[i] *= 2;
                }
            }

            public void mixRow(double[] data, int offset, boolean scale) {
                for (int i = offset; i < offset + 3; i++) {
                    data[i] /= 2;
                }
            }
        };
        return new ArrayLayout(2, width, 3, 1, width * 3, width * 3L, width, columns, null, null);
    }

    private static double[] table(int width) {
        double[] samples = new double[width * 3];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = i;
        }
        return samples;
    }

    @Test
    void twoTasksSharingTheColumnGroupsByStrideTransformEveryColumnAndTheInverseUndoesIt() {
        ArrayLayout plan = doubling(16);
        double[] samples = table(16);

        new ResampleTask(plan, 12, -1, 0, 2, samples, false).run();
        assertEquals(0 * 2, samples[0], 0.0);
        assertEquals(4, samples[4], 0.0);
        assertEquals(8 * 2, samples[8], 0.0);
        assertEquals(12, samples[12], 0.0);

        new ResampleTask(plan, 12, -1, 1, 2, samples, false).run();
        for (int i = 0; i < samples.length; i++) {
            assertEquals(2.0 * i, samples[i], 0.0);
        }

        new ResampleTask(plan, 12, 0, 0, 2, samples, true).run();
        new ResampleTask(plan, 12, 0, 1, 2, samples, true).run();
        assertArrayEquals(table(16), samples, 0.0);
    }

    @Test
    void aPlanTwoColumnsWideTransformsThePairOfColumns() {
        double[] samples = table(2);

        new ResampleTask(doubling(2), 6, -1, 0, 1, samples, false).run();

        assertArrayEquals(new double[] {0, 2, 4, 6, 8, 10}, samples, 0.0);
    }
}
