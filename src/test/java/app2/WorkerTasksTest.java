package app2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.codec.DataSource;
import app.curve12.AudioSource;
import app.geometry.ArrayUtil;
import app6.Dataset;
import app7.SampleSource;

/** The transform workers, each run as a worker pool runs a task. */
class WorkerTasksTest {

    @Test
    void theCopierGathersProcessesAndScattersOnePositionAtItsStride() {
        SampleBuffer buffer = new SampleBuffer(12);
        for (int i = 0; i < 12; i++) {
            buffer.set(i, i);
        }
        List<Boolean> flags = new ArrayList<>();
        DataSource.Processor negate = (samples, scale) -> {
            flags.add(scale);
            for (long i = 0; i < samples.capacity(); i++) {
                samples.set(i, -samples.get(i));
            }
        };
        new SampleCopier(new DataSource(3, 4, 4, 3L, 4L, null, negate, null), 1L, 2L, buffer, true).run();
        for (int i = 0; i < 12; i++) {
            assertEquals(i % 4 == 1 ? -i : i, buffer.get(i), 0.0, "index " + i);
        }
        assertEquals(List.of(true), flags);
    }

    @Test
    void theRowWorkerHandlesEveryStepthRowFromItsStart() {
        SampleSource context = new SampleSource();
        context.rowCount = 10;
        context.columnCount = 2;
        context.channelCount = 2;
        float[][][] samples = new float[10][2][2];
        for (int row = 0; row < 10; row++) {
            samples[row] = new float[][] {{1, 2}, {3 + row, 4}};
        }
        float[][][] before = new float[10][][];
        for (int row = 0; row < 10; row++) {
            before[row] = new float[][] {samples[row][0].clone(), samples[row][1].clone()};
        }
        new SampleWorker(context, 4, 0, 1, 4, samples, false).run();
        for (int row = 0; row < 10; row++) {
            boolean same = Arrays.deepEquals(before[row], samples[row]);
            if (row % 4 == 1) {
                assertFalse(same, "row " + row + " transformed");
            } else {
                assertTrue(same, "row " + row + " untouched");
            }
        }
    }

    @Test
    void theWorkersMinusOnePassRunsEachCellsChannelsBackAsItRunsItsColumnsBack() {
        SampleSource context = new SampleSource();
        context.rowCount = 1;
        context.columnCount = 1;
        context.channelCount = 8;
        // one value a column: the column pass leaves the cell as it is
        context.getBuffer = new ArrayUtil.Transform(1);
        float[][][] samples = {{{1, 2, 3, 4, 5, 6, 7, 8}}};
        float[] expected = samples[0][0].clone();
        new ArrayUtil.Transform().inverse(expected, 0, false);
        new SampleWorker(context, 8, -1, 0, 1, samples, false).run();
        assertArrayEquals(expected, samples[0][0], 1e-4F);
    }

    @Test
    void theColumnFilterRunsEachColumnOfItsRangeThroughTheDatasetsFilter() {
        Dataset source = new Dataset();
        source.rowCount = 4;
        source.columnCount = 4;
        double[] buffer = new double[16];
        for (int i = 0; i < 16; i++) {
            buffer[i] = i;
        }
        new SegmentFitter(source, 1, 2, buffer, false).run();
        double[] column = {1, 5, 9, 13};
        new ArrayUtil.Transform().apply(column, false);
        for (int row = 0; row < 4; row++) {
            assertEquals(column[row], buffer[row * 4 + 1], 1e-9);
            assertEquals(row * 4 + 2, buffer[row * 4 + 2], 0.0);
        }
        assertEquals(-8.0, buffer[9], 1e-9, "row 2, column 1");
    }

    @Test
    void theTensorCopyPlacesEachRowsColumnsByTheLayoutsStrides() {
        AudioSource layout = new AudioSource();
        layout.rowStride = 12;
        layout.columnStride = 4;
        layout.columnCount = 3;
        layout.copyLength = 2;
        float[] source = new float[48];
        for (int i = 0; i < 48; i++) {
            source[i] = i;
        }
        float[][][] target = new float[4][3][2];
        new TensorCopyTask(layout, 1, 3, source, target, false).run();
        assertArrayEquals(new float[] {28, 29}, target[2][1]);
        assertArrayEquals(new float[] {12, 13}, target[1][0]);
        assertArrayEquals(new float[] {0, 0}, target[3][0], "rows from the end of the range on are left alone");
    }
}
