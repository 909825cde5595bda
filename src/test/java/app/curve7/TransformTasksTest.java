package app.curve7;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.audio.resample2.ChannelLayout;
import app.curve12.AudioSource;
import app.curve12.DoubleAccessor;
import app.geometry.ArrayUtil;
import app.math.SampleBuffer2;

/** The shares of a multi-dimensional transform that worker threads run. */
class TransformTasksTest {

    /** A plan of a row-major matrix whose columns go through a DFT of the given complex size. */
    private static ChannelLayout plan(int rows, int columns, int points) {
        ChannelLayout layout = new ChannelLayout(1, 1, null);
        layout.rows = rows;
        layout.columns = columns;
        layout.rowTransform = new ArrayUtil.Transform(points);
        return layout;
    }

    private static float[] counting(int size) {
        float[] values = new float[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    @Test
    void eachColumnOfAFourByTwoMatrixBecomesItsDft() {
        // the columns (1, 3, 5, 7) and (2, 4, 6, 8), each read as two complex values
        float[] samples = counting(8);
        new ChannelMixTask(plan(4, 2, 2), 8, -1, 0, 1, samples, false).run();
        // (1+3i, 5+7i) -> (6+10i, -4-4i); (2+4i, 6+8i) -> (8+12i, -4-4i)
        assertArrayEquals(new float[] {6, 8, 10, 12, -4, -4, -4, -4}, samples, 1e-5F);
    }

    @Test
    void tasksThatShareTheColumnGroupsGiveWhatOneTaskGives() {
        float[] one = counting(32);
        float[] two = counting(32);
        new ChannelMixTask(plan(4, 8, 2), 16, -1, 0, 1, one, false).run();
        new ChannelMixTask(plan(4, 8, 2), 16, -1, 0, 2, two, false).run();
        new ChannelMixTask(plan(4, 8, 2), 16, -1, 1, 2, two, false).run();
        assertArrayEquals(one, two, 1e-5F);
        // column 0 is (1, 9, 17, 25): (1+9i, 17+25i) -> (18+34i, -16-16i)
        assertEquals(18, one[0], 1e-5F);
        assertEquals(34, one[8], 1e-5F);
        assertEquals(-16, one[16], 1e-5F);
    }

    @Test
    void blockTasksThatShareTheBlocksGiveWhatOneTaskGives() {
        SampleBuffer plan = new SampleBuffer();
        plan.length = 2;
        plan.blockSize = 8;
        plan.colCount = 2;
        plan.rowStride = 4;
        plan.segmentCount = 4;
        plan.openReader = new ArrayUtil.Transform(2);
        plan.openWriter = new ArrayUtil.Transform(1);
        SampleBuffer2 one = new SampleBuffer2(16);
        SampleBuffer2 two = new SampleBuffer2(16);
        for (int i = 0; i < 16; i++) {
            one.set(i, i % 5);
            two.set(i, i % 5);
        }
        new SampleTask(plan, 8, -1, 0, 1, one, false).run();
        new SampleTask(plan, 8, -1, 0, 2, two, false).run();
        new SampleTask(plan, 8, -1, 1, 2, two, false).run();
        for (int i = 0; i < 16; i++) {
            assertEquals(one.get(i), two.get(i), 1e-9);
        }
        // the first row of the first block, (0, 1, 2, 3) as (0+1i, 2+3i), becomes (2+4i, -2-2i)
        assertEquals(2, one.get(0), 1e-9);
        assertEquals(-2, one.get(3), 1e-9);
    }

    @Test
    void aRangeCopyMovesTheRangeBetweenItsOffsetsAndAnEmptyRangeCopiesNothing() {
        DoubleAccessor source = new DoubleAccessor(6);
        DoubleAccessor dest = new DoubleAccessor(6);
        for (int i = 0; i < 6; i++) {
            source.set(i, i + 1);
        }
        new RangeCopyTask(1, 3, dest, 2, source, 0).run();
        new RangeCopyTask(3, 3, dest, 0, source, 0).run();
        double[] copied = new double[6];
        for (int i = 0; i < 6; i++) {
            copied[i] = dest.get(i);
        }
        assertArrayEquals(new double[] {0, 0, 0, 2, 3, 0}, copied, 1e-9);
    }

    @Test
    void blockCopiesTransformEachRowAndWriteItAtTheBlocksOutputPlace() {
        AudioSource plan = new AudioSource();
        plan.sliceStride = 4;
        plan.rowCount = 1;
        plan.rowStride = 4;
        plan.rowLength = 4;
        plan.transform = new ArrayUtil.Transform(2);
        float[] buffer = new float[12];
        System.arraycopy(counting(8), 0, buffer, 0, 8);
        new BlockCopyTask(plan, 4, 1, 0, 6, buffer, 4).run();
        // block 1, (5+6i, 7+8i), goes to 6 as (12+14i, -2-2i); block 0, (1+2i, 3+4i), to 0 as (4+6i, -2-2i)
        assertArrayEquals(new float[] {4, 6, -2, -2, 5, 6, 12, 14, -2, -2, 0, 0}, buffer, 1e-5F);
    }
}
