package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve5.CurveSampler;

import app4.SampleTable;

import app.geom.CurveFlattener;


import app.math.InterpolationSearch;

public final class CurveFitter extends CurveSampler {
    public CurveFitter(final Class type, final int dimension, final int cnt) {
        super(type, dimension, cnt);
    }

    // Requires the parent's condition and an offset above five.
    @Override
    public boolean shouldSplit(final int offset) {
        boolean split = true;
        split &= super.shouldSplit(offset);
        split &= offset > 5;
        return split;
    }

    // Walks the sample table from the start and hands each range to the search.
    @Override
    public void fitSegment(final app.curve18.CurveSampler data, final CurveFlattener flattener) {
        // A zero tolerance fits all the data in one call and skips the range walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, data);
            return;
        }

        int from = 0;
        final int size = app.curve18.CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            int to;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001 here; first 2.0 with tolerance 50 gives lower 1.95.
                lower = first - InterpolationSearch.tolerance * 0.001;
                to = from;
                // advance while the next sample is still below the first one
                while (to < size - 1 && SampleTable.points[to + 1] < first) {
                    to++;
                }
                value = first;
            } else {
                // The range covers tolerance samples; tolerance 4 from index 10 ends at 13.
                to = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
                value = SampleTable.points[from];
                if (to < size) {
                    lower = SampleTable.points[to];
                }
            }

            boolean below = false;
            // A range ending past the table is not fitted, so no sample beyond size - 1 is read.
            if (to < size) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        // The midpoint between the two bounds; lower 1.0 and value 3.0 give 2.0.
                        value = 0.5 * (lower + value);
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(data, value, from, to);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
            }

            // an active search or a pending one below the first sample moves past the range, any
            // other one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                from = to + 1;
            } else {
                from++;
            }
            // This is the loop's only exit.
            if (from > size - 1) {
                return;
            }
        }
    }
}
