package app.codec2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.curve17.Buffer;
import app.geometry.ArrayUtil;
import app5.DataSet;
import app7.SampleSource;

/** The parallel workers of the 2-D and 3-D transforms: workers that split the work give what one worker gives. */
class TransformSlicesTest {

    @Test
    void twoColumnWorkersGiveWhatOneGives() {
        // each column becomes its running sums, scaled by 2 when asked
        Buffer buffer = new Buffer(4, 4, 16, 4, 16L, 1L, (column, scale) -> {
            for (int i = 1; i < column.length; i++) {
                column[i] += column[i - 1];
            }
            if (scale) {
                for (int i = 0; i < column.length; i++) {
                    column[i] *= 2;
                }
            }
        }, null, null, null);
        double[] one = new double[16];
        for (int i = 0; i < 16; i++) {
            one[i] = i;
        }
        double[] two = one.clone();
        new BlockCopier(buffer, 0, 4, one, true).run();
        new BlockCopier(buffer, 0, 2, two, true).run();
        new BlockCopier(buffer, 2, 4, two, true).run();
        assertArrayEquals(one, two);
        // column 1 (1, 5, 9, 13) becomes (2, 12, 30, 56)
        assertArrayEquals(new double[] {2, 12, 30, 56}, new double[] {one[1], one[5], one[9], one[13]});
    }

    private static SampleSource layout() {
        SampleSource source = new SampleSource();
        source.getSlices = 4;
        source.getSliceStride = 16;
        source.getRows = 4;
        source.getRowStride = 4;
        source.getColumns = 4;
        // a row holds two complex values, and so does each column as the worker gathers it
        source.getRowTransform = new ArrayUtil.Transform(2);
        source.getColumnTransform = new ArrayUtil.Transform(2);
        return source;
    }

    @Test
    void sliceWorkersWithAStrideOfTwoGiveWhatOneWorkerGives() {
        SampleSource source = layout();
        float[] samples = new float[64];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (i * 7) % 11 - 5;
        }
        for (int direction : new int[] {-1, 0}) {
            float[] one = samples.clone();
            float[] two = samples.clone();
            new SampleDecoder(source, 16, direction, 0, 1, one, true).run();
            new SampleDecoder(source, 16, direction, 0, 2, two, true).run();
            new SampleDecoder(source, 16, direction, 1, 2, two, true).run();
            assertArrayEquals(one, two, 1e-5f);
            assertFalse(Arrays.equals(samples, one));
        }
    }

    @Test
    void rowWorkersWithAStrideOfTwoGiveWhatOneWorkerGives() {
        DataSet source = new DataSet();
        source.rowCount = 3;
        source.pointCount = 4;
        source.columnCount = 4;
        source.getSeries = new ArrayUtil.Transform(2);
        source.getTable = new ArrayUtil.Transform(2);
        double[][][] values = new double[3][4][4];
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                for (int c = 0; c < 4; c++) {
                    values[r][p][c] = r - 2 * p + c * c;
                }
            }
        }
        for (int limit : new int[] {-1, 4}) {
            double[][][] one = copy(values);
            double[][][] two = copy(values);
            new SplineWorker(source, 16, limit, 0, 1, one, true).run();
            new SplineWorker(source, 16, limit, 0, 2, two, true).run();
            new SplineWorker(source, 16, limit, 1, 2, two, true).run();
            for (int r = 0; r < 3; r++) {
                for (int p = 0; p < 4; p++) {
                    assertArrayEquals(one[r][p], two[r][p], 1e-9);
                }
            }
            assertFalse(Arrays.deepEquals(values, one));
        }
    }

    private static double[][][] copy(double[][][] values) {
        double[][][] out = new double[values.length][][];
        for (int r = 0; r < values.length; r++) {
            out[r] = new double[values[r].length][];
            for (int p = 0; p < values[r].length; p++) {
                out[r][p] = values[r][p].clone();
            }
        }
        return out;
    }
}
