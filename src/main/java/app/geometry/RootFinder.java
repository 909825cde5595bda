package app.geometry;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

/**
 * Walks the sample table in ranges and passes each range to the interpolation search.
 */
public class RootFinder {

    private static String[] names;

    public RootFinder() {
    }

    /**
     * Splits the sample table into ranges and hands each range, or its reference value,
     * to the interpolation search.
     *
     * @param path   path
     * @param target target
     */
    public void findRoot(CurveSampler path,
                         CurveFlattener target) {

        // Zero tolerance skips the range walk and hands the whole path to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int limit = CurveSampler.count();
        // Sample table must hold at least one point; the loop body also runs once even when count
        // is zero.
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double lower = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Sits just under the first sample; with first 2.0 and tolerance 10 it is 1.99.
                lower = first - InterpolationSearch.tolerance * 0.001;

                // advance while the following sample is still below the first one
                end = start;
                while (end < limit - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // the tolerance gives the length of the range
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < limit) {
                    lower = SampleTable.points[end];
                }
            }

            boolean pending = false;
            // Outside the active phase end never passes limit - 1; an active range running past
            // the table is skipped.
            if (end < limit) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint of the two bounds, for example 1.995 from 1.99 and 2.0.
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                pending = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // a handled range moves the start past it, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start < limit);
    }
}
