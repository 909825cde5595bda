package app.math;

import lib.base.common.state.Mode;
import lib.base.common.state.Phase;
import lib.base.common.math.MathUtil;
import lib.base.common.Profiler;

import shapes.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public class Solver {
    private static String[] labels;
    private static Phase phase;

    public Solver() {
    }

    public static Solver wrap(Object sampler, Object step) {
        return null;
    }

    public static double tolerance;
    private static Mode mode;

    public void search(CurveSampler sampler, CurveFlattener step) {
        // Zero tolerance hands off to wrap without scanning.
        if (tolerance == 0.0) {
            Solver.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.begin();
        while (true) {
            double hi = 0.0;
            int index;
            double lo;
            int end;
            if (phase != Phase.FIXED) {
                // hi sits just below the first sample: tolerance 2 and first 5.0 give 4.998.
                hi = first - tolerance * 0.001;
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
                index = MathUtil.floor(tolerance) + start - 1;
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
                if (mode != Mode.KEEP) {
                    if (mode != Mode.NEXT) {
                        lo = 0.5 * (hi + lo);
                    } else {
                        lo = hi;
                    }
                }
                matched = phase == Phase.MATCH && SampleTable.points[start] < first;
                if (phase == Phase.FIXED || matched) {
                    record(sampler, lo, start, end);
                } else {
                    submit(CurveSampler.current(), lo, 0.0);
                }
            }
            // without a match the same start is processed again
            int next = (phase == Phase.FIXED || matched) ? end + 1 : start;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
