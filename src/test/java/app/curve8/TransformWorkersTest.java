package app.curve8;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample.SampleBuffer;
import app.curve17.Buffer;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app4.SampleTable;
import lib.base.core.state.Mode;

/** The workers a threaded transform hands its columns or its channels to. */
class TransformWorkersTest {

    @Test
    void aColumnWorkerRunsTheLineStepOverItsOwnColumnsOnly() {
        // three rows of four columns, row after row; the line step doubles what it is given
        double[] data = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        Buffer plan = new Buffer(3, 4, 3, 4, 12L, 4L, null, (line, scale) -> {
            for (int i = 0; i < line.length; i++) {
                line[i] *= 2;
            }
        }, null, null);
        new ChunkSolver(plan, 1, 3, data, false).run();
        assertArrayEquals(new double[] {0, 2, 4, 3, 4, 10, 12, 7, 8, 18, 20, 11}, data);
    }

    @Test
    void aColumnWorkersWalkGivesEachWindowOfToleranceSamplesItsMidpoint() {
        SampleTable.points = new double[] {1, 2, 3, 4, 5};
        InterpolationSearch.tolerance = 2.0;
        InterpolationSearch.mode = Mode.MIDPOINT;
        try {
            CurveSampler windows = new CurveSampler();
            new ChunkSolver(null, 0, 0, null, false).solve(windows, null);
            // the last window would run past the table and is dropped
            assertArrayEquals(new double[] {1.5, 1.5, 3.5, 3.5}, windows.values());
        } finally {
            InterpolationSearch.tolerance = 1.0;
            InterpolationSearch.mode = Mode.CURRENT;
            SampleTable.points = new double[0];
        }
    }

    @Test
    void aChannelWorkerTransformsEachChannelsPairsOfItsOwnItems() {
        SampleBuffer plan = new SampleBuffer();
        plan.frameCount = 2;
        plan.channels = 2;
        // two items of two frames; a frame holds a pair for each channel
        double[] data = {
            1, 0, 0, 0, 0, 0, 1, 0,
            1, 0, 0, 0, 0, 0, 1, 0,
        };
        new SampleResampler(plan, 0, 1, 8, 4, data, false).run();
        // an impulse at the first frame has a flat spectrum; at the second, an alternating one
        assertArrayEquals(new double[] {
            1, 0, 1, 0, 1, 0, -1, 0,
            1, 0, 0, 0, 0, 0, 1, 0,
        }, data, 1e-12);
    }
}
