package app.math;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

/**
 * Walks the sample table through the sampling core: its tolerance, phase and mode are
 * InterpolationSearch's, and its values go to InterpolationSearch.wrap.
 */
public class Solver {
    private static String[] labels;
    private static Phase phase;

    public Solver() {
    }

    /** Hands the whole table to the sampler at once, as InterpolationSearch.wrap does. */
    public static void wrap(Object owner, Object sampler) {
        InterpolationSearch.wrap(owner, sampler);
    }

    public static double tolerance;
    private static Mode mode;

    public void search(CurveSampler sampler, CurveFlattener step) {
        // Zero tolerance hands off to wrap without scanning.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double hi = 0.0;
            int index;
            double lo;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // hi sits just below the first sample: tolerance 2 and first 5.0 give 4.998.
                hi = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip the following samples that lie below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                lo = first;
                end = index;
            } else {
                // Fixed phase takes a window of floor(tolerance) samples from start; tolerance 3.7
                // at start 2 ends at index 4.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                lo = SampleTable.points[start];
                end = index;
                // hi stays 0.0 when the window runs past the last sample.
                if (index < count) {
                    hi = SampleTable.points[index];
                }
            }
            boolean matched;
            if (end >= count) {
                matched = false;
            } else {
                // KEEP leaves lo, NEXT takes hi, any other mode takes the midpoint: lo 1 and hi 3
                // give 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        lo = 0.5 * (hi + lo);
                    } else {
                        lo = hi;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, lo, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), lo, 0.0);
                }
            }
            // without a match the start moves one sample on
            int next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? end + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
