/*
 * Mirrors conjugate sample pairs inside a flat float array and splits a sample table into ranges
 * passed to InterpolationSearch.wrap. run covers only rows from startIndex up to endIndex, copying
 * pairs from mirrored positions with the second value negated. drawCurve reads the static
 * tolerance, phase and mode of InterpolationSearch and walks SampleTable.points from index 0,
 * choosing an end index and a level on each pass.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveRenderer implements Runnable {
    public final Grid source;
    /**
     * startIndex is inclusive and endIndex exclusive; stride turns a row number into an array
     * base, and offset is the first column touched.
     */
    public final int startIndex, endIndex, stride, offset;
    /**
     * Pairs sit at 2*column and the next element; the array is read and written in place.
     */
    public final float[] samples;

    public CurveRenderer(Grid source, int startIndex, int endIndex, int stride, int offset, float[] samples) {
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.stride = stride;
        this.offset = offset;
        this.samples = samples;
    }

    @Override
    public void run() {
        for (int row = startIndex; row < endIndex; row++) {
            int rowBase = row * stride;
            // Row r mirrors row columns - r + 1, so with 8 columns, row 3 reads from base
            // 6*stride.
            int mirrorBase = (Grid.columns(source) - row + 1) * stride;
            for (int column = offset; column < Grid.rows(source); column++) {
                // copy conjugated (re, im) pairs from the mirrored positions
                int index = 2 * column;
                // With rows 8 and column 5, index 10 reads mirrored 6, so samples[10] and
                // samples[11] get samples[6] and -samples[7].
                int mirrored = 2 * (Grid.rows(source) - column);
                samples[index] = samples[mirrored];
                samples[index + 1] = -samples[mirrored + 1];
                int target = rowBase + index;
                int from = mirrorBase - index;
                samples[target] = samples[from];
                samples[target + 1] = -samples[from + 1];
            }
        }
    }

    public void drawCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the range loop and hands the whole renderer to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first table point is the reference for every pass.
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double value = 0.0;
            int end;
            double level;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                value = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the run while the following samples stay below the reference
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                level = reference;
            } else {
                // With tolerance 3.7 and start 4, end is 3+4-1=6, a range of three samples.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                level = SampleTable.points[start];
                if (end < count) {
                    value = SampleTable.points[end];
                }
            }
            boolean below = false;
            // Only the active branch can push end past the last index; such a pass emits nothing.
            if (end < count) {
                // CURRENT keeps level, START takes value, any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        level = 0.5 * (value + level);
                    } else {
                        level = value;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, level, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), level, 0.0);
                }
            }
            // Only an emitted range moves start past end; otherwise the next pass starts one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = end + 1;
            } else {
                start++;
            }
            // With count 0, end 0 is not below count, nothing is emitted, and start 1 ends the
            // loop.
            if (start > count - 1) {
                return;
            }
        }
    }
}
