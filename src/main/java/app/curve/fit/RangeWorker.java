package app.curve.fit;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.geometry.ArrayLayout;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Feeds rows start, start+step, start+2*step and so on from values into target's view; start 1
 * with step 3 visits rows 1, 4 and 7.
 */
public class RangeWorker implements Runnable {
    public final ArrayLayout target;
    public final int count;
    public final int start;
    public final int step;
    public final double[][] values;
    public final boolean inclusive;
    public RangeWorker(
            final ArrayLayout target,
            final int count,
            final int start,
            final int step,
            final double[][] values,
            final boolean inclusive) {
        this.target = target;
        this.count = count;
        this.start = start;
        this.step = step;
        this.values = values;
        this.inclusive = inclusive;
        return;
    }
    @SuppressWarnings("unused")
    private static String[] labels;
    @Override
    public void run() {
        // A count of -1 selects the add overload without the inclusive flag; count is not
        // otherwise read.
        if (this.count != -1) {
            // The bound is re-read from target on each pass, so step must be positive for the loop
            // to end.
            for (int i = this.start;
                    i < ArrayLayout.size(this.target);
                    i = i + this.step) {
                ArrayLayout.view(this.target).add(this.values[i], this.inclusive);
            }
            return;
        }
        {
            for (int i = this.start;
                    i < ArrayLayout.size(this.target);
                    i = i + this.step) {
                ArrayLayout.view(this.target).add(this.values[i]);
            }
        }
        return;
    }
    public void evaluateSegment(final CurveSampler sampler, final CurveFlattener flattener) {
        // Zero tolerance hands the whole job to InterpolationSearch.wrap and skips the scan.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int from = 0;
        final int total = CurveSampler.count();
        final double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upper = 0.0d;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is in thousandths: reference 2.0 with tolerance 5 gives 1.995.
                upper = reference - InterpolationSearch.tolerance * 0.001d;
                // advance while the following sample is still below the reference
                int index = from;
                while (index < total - 1 && SampleTable.points[index + 1] < reference) {
                    index++;
                }
                value = reference;
                last = index;
            } else {
                // The window runs from index from through last; upper stays 0.0 if last lies past
                // the table.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
                value = SampleTable.points[from];
                if (last < total) {
                    upper = SampleTable.points[last];
                }
            }
            int next;
            if (last >= total) {
                next = (InterpolationSearch.phase == Phase.ACTIVE) ? last + 1 : from;
            } else {
                // the anchor picks the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5d * (upper + value);
                    } else {
                        value = upper;
                    }
                }
                final boolean matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[from] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, from, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
                // Stepping past last keeps consecutive windows from overlapping.
                next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? last + 1 : from + 1;
            }
            from = next;
            if (next > total - 1) {
                return;
            }
        }
    }
} // end class: RangeWorker
