/*
 * Walks the shared sample table, splitting it into runs and passing each run's chosen value to
 * InterpolationSearch.wrap. Run width and value choice come from the static tolerance, phase and
 * mode on InterpolationSearch, which must be set before solve runs; a zero tolerance hands the
 * whole solver to wrap instead.
 */
package app.curve11;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathSolver {

    private static String[] labels;

    public PathSolver() {

    }

    public void solve(final CurveSampler sampler, CurveFlattener flattener) {
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // Reference value for the non-active scans, so the table must hold at least one sample.
        double first = SampleTable.points[0];
        Profiler.mark();
        for(;;) {
            double lower = 0.0;
            double value;
            int end;
            if(InterpolationSearch.phase != Phase.ACTIVE) {
                lower = first - InterpolationSearch.tolerance * 0.001;
                // scan forward while the following sample is still below the first one
                end = index;
                while(end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // fixed step width derived from the tolerance
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                // With tolerance 3.7 at index 4, end is 3 + 4 - 1 = 6, so the run covers samples 4
                // to 6.
                value = SampleTable.points[index];
                if(end < count) {
                    lower = SampleTable.points[end];
                }
            }
            int next;
            // In the active phase end + 1 exceeds count - 1, so the loop returns without wrapping
            // the partial run.
            if(end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
            } else {
                // CURRENT keeps value, START takes lower, any other mode takes the midpoint: lower
                // 2 and value 4 give 3.
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                // Runs use the sampler overload and jump past end; otherwise one sample is wrapped
                // against the current sampler and index moves by one.
                if(InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = index + 1;
                }
            }
            index = next;
            if(index > count - 1) {
                return;
            }
        }
    }
}
