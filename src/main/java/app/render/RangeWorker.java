/*
 * Scales interleaved value pairs from a table by per-row weights over a half-open index range, and
 * separately walks a shared sample table in segments that it hands to interpolation calls. `run`
 * reads elements `2i` and `2i+1` of the table values for each pair index `i`, multiplies both by
 * `weights[offset + i]` and writes them at the same positions of `output`. `renderSegments` relies
 * on static state in `InterpolationSearch` (`tolerance`, `phase`, `mode`) and
 * `SampleTable.points`. Together these decide each segment's end and the value passed on.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search2.CurveData;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Worker that scales the interleaved value pairs of an index range by per-row weights.
 */
public class RangeWorker implements Runnable {

    public final int startIndex;
    public final CurveData table;
    public final int endIndex;
    public final double [] output;
    public final double [] weights;
    public final int offset;
    public final int count;

    /**
     * Creates a worker for a row/column range.
     */
    public RangeWorker(final CurveData table, final int count,
        final int startIndex, final int endIndex, final int offset,
        final double [] output, final double [] weights) {
        this.table = table;
        this.count = count;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.offset = offset;
        this.output = output;
        this.weights = weights;
    }

    /**
     * Runs the configured range operation.
     */
    @Override
    public void run() {
        // A non-positive count negates the second value of each pair.
        if (count <= 0) {
            for (int i = startIndex; i < endIndex; i++) {
                // Example: i=3, offset=10 reads elements 6 and 7 and uses weight row 13.
                final int index = 2 * i;
                final int second = index + 1;
                final int row = offset + i;
                output[index] = weights[row] * CurveData.valuesOf(table)[index];
                output[second] = -weights[row] * CurveData.valuesOf(table)[second];
            }
            return;
        }
        // A positive count keeps both signs; `count` is not otherwise used.
        for (int index = startIndex; index < endIndex; index++) {
            final int base = 2 * index;
            final int second = base + 1;
            final int row = offset + index;
            output[base] = weights[row] * CurveData.valuesOf(table)[base];
            output[second] = weights[row] * CurveData.valuesOf(table)[second];
        }
    }

    /**
     * Renders one prepared segment set.
     */
    public void renderSegments(final CurveSampler sampler,
        final CurveFlattener target) {
        // A zero tolerance hands the whole job to `wrap(this, sampler)` and skips the segment
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int limit = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Sets the lower bound 0.001 times the tolerance below the first point, e.g.
                // first=2, tolerance=100 gives 1.9.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend the segment while the following points stay below the first one.
                while (end < limit - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the segment width is the tolerance truncated to an int, e.g.
                // tolerance 4 and start 0 give end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < limit) {
                    lower = SampleTable.points[end];
                }
            }
            boolean spans = false;
            // A segment whose end runs past the last sample is not rendered, though start still
            // advances below.
            if (end < limit) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint, e.g. lower 1.9
                        // and value 2 give 1.95.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // Only the PENDING phase with a start point below the first point counts as a
                // spanning segment.
                spans = InterpolationSearch.phase == Phase.PENDING
                    && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || spans) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Only a rendered range advances past its end; otherwise the start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || spans) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last sample index.
            if (start > limit - 1) {
                return;
            }
        }
    }
}
