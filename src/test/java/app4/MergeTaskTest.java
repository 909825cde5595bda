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

    @Test
    void aSingleColumnIsLeftAsItIs() {
        DataSet set = plan();
        set.columnsOf = 1;
        SampleBuffer2 buffer = data();
        new MergeTask(set, 2 * ROWS, 0, 0, 1, buffer, false).run();
        SampleBuffer2 untouched = data();
        for (int i = 0; i < 2 * ROWS; i++) {
            assertEquals(untouched.get(i), buffer.get(i));
        }
    }

    @Test
    void aTaskTakesOnlyTheSlicesDealtToIt() {
        DataSet set = plan();
        set.slicesOf = 2;
        SampleBuffer2 buffer = new SampleBuffer2(4 * ROWS);
        SampleBuffer2 first = data();
        for (int i = 0; i < 2 * ROWS; i++) {
            buffer.put(i, first.get(i));
            buffer.put(2 * ROWS + i, first.get(i));
        }
        double[] column = direct(first, 0, false);
        // limit 1, stride 2: slice 1 only
        new MergeTask(set, 2 * ROWS, 0, 1, 2, buffer, false).run();
        for (int row = 0; row < ROWS; row++) {
            assertEquals(first.get(row * 2), buffer.get(row * 2));
            assertEquals(column[row], buffer.get(2 * ROWS + row * 2), 1e-9);
        }
    }
}
