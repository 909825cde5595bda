package app.geometry2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.codec.DataSource;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

/**
 * Samples subsection rendering task.
 */
public class SampleRenderTask implements Runnable {

    /**
     * startIndex is inclusive and endIndex is exclusive, so rows startIndex to endIndex - 1 are
     * drawn.
     */
    public final int startIndex, endIndex;
    public final float[] samples;
    public final boolean smooth;
    public final DataSource canvas;

    /**
     * Create new Sample Render Task
     *
     * @param drawBuffer     target draw buffer
     * @param startIndex     scanlines start index
     * @param endIndex       scanlines end index (not included)
     * @param samples        samples subsection
     * @param smooth         smooth rendering state
     */
    public SampleRenderTask(final DataSource drawBuffer,
                            final int startIndex,
                            final int endIndex,
                            final float[] samples,
                            final boolean smooth) {

        // set up attributes:
        this.canvas = drawBuffer;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.samples = samples;
        this.smooth = smooth;
    }

    @Override
    public void run() {
        int lineIndex = startIndex;

        // When startIndex is not below endIndex, nothing is drawn.
        while (lineIndex < endIndex) {
            // A row's offset is its index times the canvas stride, so row 3 with a stride of 640
            // starts at 1920.
            DataSource.open(canvas).drawSamples(samples,
                    lineIndex * DataSource.stride(canvas),
                    smooth);
            lineIndex++;
        }
    }

    /**
     * Walks the sample points in windows of the configured step and hands
     * each window over to the sample table. Without a step this task is
     * passed to the sample table instead.
     *
     * @param search       sample search source
     * @param curveSampler curve sampler (unused)
     */
    public void renderSamples(final CurveSampler search, final CurveFlattener curveSampler) {

        // A zero step means no windowing, so the whole task goes to the sample table and no points
        // are walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, search);
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double limit = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // time based window: step is given in milliseconds
                limit = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // count based window: step is a number of points
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When a window would end past the last point, limit stays 0.0 and the window is
                // not emitted.
                if (end < count) {
                    limit = SampleTable.points[end];
                }
            }

            boolean inRange = false;
            // A window that runs past count is dropped rather than cut short.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // This takes the midpoint of the window, so 2.0 and 4.0 give 3.0.
                        value = 0.5 * (limit + value);
                    } else {
                        value = limit;
                    }
                }

                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(search, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // advance past the window when it was emitted as a range, otherwise one sample on
            start = (InterpolationSearch.phase == Phase.ACTIVE || inRange) ? end + 1 : start + 1;
            // The loop ends once start passes the last point index, count - 1.
            if (start > count - 1) {
                return;
            }
        }
    }

    private static String[] labels;
}
