package app.geometry2;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;

import app.codec.DataSource;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import coords.SampleTable;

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
    public void renderSamples(final InterpolationSearch search, final CurveSampler curveSampler) {

        // A zero step means no windowing, so the whole task goes to the sample table and no points
        // are walked.
        if (SampleTable.step == 0.0) {
            SampleTable.wrap(this, search);
            return;
        }

        int start = 0;
        final int count = InterpolationSearch.count();
        final double first = CurveFlattener.points[0];
        m.a();

        while (true) {
            double limit = 0.0;
            double value;
            int end;

            if (SampleTable.phase != ap.a) {
                // time based window: step is given in milliseconds
                limit = first - SampleTable.step * 0.001;
                end = start;
                while (end < count - 1 && CurveFlattener.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // count based window: step is a number of points
                end = d.a(SampleTable.step) + start - 1;
                value = CurveFlattener.points[start];
                // When a window would end past the last point, limit stays 0.0 and the window is
                // not emitted.
                if (end < count) {
                    limit = CurveFlattener.points[end];
                }
            }

            boolean inRange = false;
            // A window that runs past count is dropped rather than cut short.
            if (end < count) {
                if (SampleTable.mode != ao.a) {
                    if (SampleTable.mode != ao.c) {
                        // This takes the midpoint of the window, so 2.0 and 4.0 give 3.0.
                        value = 0.5 * (limit + value);
                    } else {
                        value = limit;
                    }
                }

                inRange = SampleTable.phase == ap.b && CurveFlattener.points[start] < first;

                if (SampleTable.phase == ap.a || inRange) {
                    SampleTable.wrapRange(search, value, start, end);
                } else {
                    SampleTable.wrapValue(InterpolationSearch.current(), value, 0.0);
                }
            }

            // advance past the window only when it was emitted as a range
            start = (SampleTable.phase == ap.a || inRange) ? end + 1 : start;
            // The loop ends once start passes the last point index, count - 1.
            if (start > count - 1) {
                return;
            }
        }
    }

    private static String[] labels;
}
