/*
 * Mirrors point pairs of a shared double array in place, and steps a curve-sampling loop through
 * SampleTable.points in slices. run maps each source position p to the block of position (length -
 * p) mod length and each row u to row rowCount - u. renderSegment reads its settings from static
 * fields of InterpolationSearch, so they must be set before it is called.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * FilterTask
 * Copies the interleaved point pairs of the shared buffer into a shifted,
 * row-mirrored layout of the same buffer, negating the second component
 * of every pair.
 */

public class FilterTask implements Runnable {

    public final SampleBuffer source;
    /**
     * stride scales a position into the buffer, width scales a row, and period is the span within
     * which each point group's offsets wrap.
     */
    public final int start, end, stride, height, width, period;
    public final double[] buffer;

    public FilterTask(SampleBuffer source, int start, int end, int stride,
                      int height, int width, int period, double[] buffer) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.stride = stride;
        this.height = height;
        this.width = width;
        this.period = period;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        int position;

        for (position = start; position < end; ++position) {
            // Precedence groups this as ((length - position) % length) * stride, so position 0
            // maps to block 0; for example, length 8 and position 3 give block 5.
            int startOffset = (SampleBuffer.length(source) - position) %
                SampleBuffer.length(source) * stride;
            int pad = position * stride;

            // rows start at 1, row 0 is not copied
            for (int u = 1; u < height; ++u) {
                int ulength = (SampleBuffer.rowCount(source) - u) * width;
                int urow = u * width;
                int target = startOffset + ulength;

                for (int vx = 0; vx < SampleBuffer.pointCount(source); ++vx) {
                    // each point occupies two consecutive doubles
                    int vverts = 2 * vx;
                    // Offsets wrap in reverse within one period: with period 6, point 0 writes
                    // slots 0 and 1, point 1 writes 4 and 5, and point 2 writes 2 and 3.
                    int ucoords = period - vverts;
                    int yoffset = pad + urow + vverts;

                    buffer[target + ucoords % period] = buffer[yoffset];
                    buffer[target + (ucoords + 1) % period] =
                        -buffer[yoffset + 1];
                }

            }

        }

    }

    public void renderSegment(CurveSampler predicate,
                              CurveFlattener callback) {
        // A zero tolerance skips slicing and hands the whole task to one wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, predicate);
            return;
        }

        int from = 0;
        int count = CurveSampler.count();
        double hlimit = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double upper = 0.0;
            double lower;
            int to, slice;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // span is given in milliseconds
                upper = hlimit - InterpolationSearch.tolerance * 0.001;
                to = from;

                // hlimit stays points[0] for the whole call, so this slice grows only while the
                // following samples stay below the first.
                while (to < count - 1 && SampleTable.points[to + 1] < hlimit)
                    ++to;

                lower = hlimit;
                slice = to;
            }
            else {
                // Here tolerance counts samples: tolerance 4 from index 2 ends the slice at index
                // 5.
                to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
                lower = SampleTable.points[from];
                slice = to;

                if (to < count)
                    upper = SampleTable.points[to];
            }

            // A slice past the last sample makes no wrap call.
            if (slice >= count) {
                to = 0;
            }
            else {
                // CURRENT keeps lower, START takes upper, and any other mode takes the midpoint,
                // so 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START)
                        lower = upper;
                    else
                        lower = 0.5 * (upper + lower);
                }

                // to now serves as a flag: it is 1 only when the phase is pending and the first
                // sample is below hlimit.
                to = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[from] < hlimit ? 1 : 0;

                if (InterpolationSearch.phase == Phase.ACTIVE || to != 0)
                    InterpolationSearch.wrap(predicate, lower, from, slice);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), lower, 0.0D);
            }

            // advance past the slice, or one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || to != 0
                ? slice + 1 : from + 1;

            from = next;

            // This is the only exit. A non-counted pass that leaves to at 0 moves from one sample on.
            if (next > count - 1)
                return;
        }
    }

}
