/*
 * Walks a shared sample table in windows and passes each window's value and index range to
 * InterpolationSearch.wrap. InterpolationSearch's static tolerance, phase and mode steer the walk.
 * A zero tolerance skips the walk and passes the solver and sampler on whole. The ACTIVE phase
 * takes fixed windows of floor(tolerance) points, while other phases extend a window over
 * following points that lie below the first sample. Each pass moves the index past the window or
 * by one point, and the loop ends once the index passes the last sample.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve17.CurveSource;

import app.curve10.Registry;
import app.render4.BufferSource;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineSolver {
    private static String[] knots;

    public static final Registry INSTANCE = Registry.create(new BufferSource());
    private final CurveSource source;

    public SplineSolver(CurveSource source) {
        this.source = source;
    }

    public CurveSource getSource() {
        return source;
    }

    public void fitSegment(CurveSampler sampler,
                           CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        // The threshold stays fixed at the first sample for the whole walk.
        double threshold = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double lower = 0d;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits tolerance/1000 below the threshold, so a tolerance of 2 and
                // a threshold of 5 give 4.998.
                lower = threshold - InterpolationSearch.tolerance * 0.001;
                end = index;
                while (end < count - 1 && SampleTable.points[end + 1] < threshold) {
                    end++;
                }
                value = threshold;
            } else {
                // With a tolerance of 3 at index 4, end is 6, a window over points 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean matched = false;
            // A window that runs past the table is not passed on, and its next index then exceeds
            // count-1, which ends the loop.
            if (end < count) {
                // The mode picks the sample value: the first point, the lower bound, or their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < threshold;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0d);
                }
            }

            int nextIndex;
            // Ranged passes resume just after their window, so its points are not visited again.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                nextIndex = end + 1;
            } else {
                nextIndex = index + 1;
            }

            index = nextIndex;
            if (index > count - 1) {
                return;
            }
        }
    }
}
