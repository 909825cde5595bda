package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.geometry.ArrayUtil;
import app.math.SampleBuffer2;
import app5.DataSet;

/** The worker that runs the data set's transform down each column of its slices. */
class MergeTaskTest {

    private static final int ROWS = 4;

    /** One slice of two columns, four rows, rows two apart; a transform of two complex points. */
    private static DataSet plan() {
        DataSet set = new DataSet();
        set.columnsOf = 2;
        set.rowsOf = ROWS;
        set.rowStrideOf = 2;
        set.sliceStrideOf = 2 * ROWS;
        set.slicesOf = 1;
        set.transformOf = new ArrayUtil.Transform(2);
        return set;
    }

    private static SampleBuffer2 data() {
        SampleBuffer2 buffer = new SampleBuffer2(2 * ROWS);
        double[] values = {1, -2, 3, 0.5, -1, 4, 2, 7};
        for (int i = 0; i < values.length; i++) {
            buffer.put(i, values[i]);
        }
        return buffer;
    }

    /** The column's values run through the transform directly. */
    private static double[] direct(SampleBuffer2 data, int column, boolean inverse) {
        SampleBuffer plain = new SampleBuffer2(ROWS);
        for (int row = 0; row < ROWS; row++) {
            plain.put(row, data.get(row * 2 + column));
        }
        if (inverse) {
            new ArrayUtil.Transform(2).readInto(plain, 0L, false);
        } else {
            new ArrayUtil.Transform(2).writeInto(plain, 0L, false);
        }
        double[] out = new double[ROWS];
        for (int row = 0; row < ROWS; row++) {
            out[row] = plain.get(row);
        }
        return out;
    }

    private static void check(int blockIndex, boolean inverse) {
        SampleBuffer2 buffer = data();
        double[][] expected = {direct(buffer, 0, inverse), direct(buffer, 1, inverse)};
        new MergeTask(plan(), 2 * ROWS, blockIndex, 0, 1, buffer, false).run();
        for (int column = 0; column < 2; column++) {
            for (int row = 0; row < ROWS; row++) {
                assertEquals(expected[column][row], buffer.get(row * 2 + column), 1e-9);
            }
        }
    }

    @Test
    void eachColumnEndsAsTheForwardTransformOfItsValues() {
        check(0, false);
    }

    @Test
    void aBlockIndexOfMinusOneRunsTheInverseTransform() {
        check(-1, true);
    }
}
