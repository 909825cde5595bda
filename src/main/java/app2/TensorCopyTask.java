/*
 * Copies a band of rows from a flat float array into a three-dimensional target, one slice per row
 * and column, and passes each copied slice to the layout's accumulator. run handles rows from
 * startRow up to but not including endRow. The second method walks SampleTable points, groups them
 * into ranges by InterpolationSearch's phase, mode and tolerance, and hands each range or point to
 * a wrap call.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve12.AudioSource;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app4.SampleTable;

import app.math.InterpolationSearch;

public class TensorCopyTask implements Runnable {
    private static String[] labels;
    public final float[][][] target;
    public final AudioSource layout;
    public final int startRow;
    public final int endRow;
    public final float[] source;
    public final boolean accumulate;

    public TensorCopyTask(AudioSource layout, int startRow, int endRow, float[] source, float[][][] target, boolean accumulate) {
        this.layout = layout;
        this.startRow = startRow;
        this.endRow = endRow;
        this.source = source;
        this.target = target;
        this.accumulate = accumulate;
    }

    @Override
    public void run() {
        for (int rowIndex = this.startRow; rowIndex < this.endRow; rowIndex++) {
            // Source offset of the row, for example rowStride 12 and row 3 give offset 36.
            int rowOffset = rowIndex * AudioSource.rowStride(this.layout);
            for (int column = 0; column < AudioSource.columnCount(this.layout); column++) {
                // Each slice starts at rowOffset plus column times columnStride and fills
                // copyLength floats from index 0, so every target slice must already hold at least
                // copyLength elements or arraycopy throws.
                System.arraycopy(this.source, rowOffset + column * AudioSource.columnStride(this.layout),
                        this.target[rowIndex][column], 0, AudioSource.copyLength(this.layout));
                AudioSource.accumulator(this.layout).add(this.target[rowIndex][column], this.accumulate);
            }
        }
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the default handling takes over.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // first is read before count is checked, so points needs at least one entry.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double other = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the range grows from start over the following points
                // below first, value stays first, and other sits tolerance times 0.001 below it.
                other = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the range spans floor(tolerance) points, for example
                // tolerance 3.7 and start 2 give end 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START takes other, and any other mode takes the midpoint,
                // so value 2 and other 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                boolean matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // Only an applied range moves on past its end; otherwise the start moves one sample on.
                next = InterpolationSearch.phase == Phase.ACTIVE || matched ? end + 1 : start + 1;
            }
            start = next;
            // The walk ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
