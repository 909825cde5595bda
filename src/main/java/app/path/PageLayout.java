/*
 * Walks the shared SampleTable points from the first index to the last, choosing a run of points
 * at each step and passing a derived value to InterpolationSearch.wrap. The static tolerance,
 * phase and mode of InterpolationSearch steer every step. Phase decides how the run and its end
 * value are found, and mode decides which value is passed.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageLayout {
    public void paginate(CurveSampler sampler, CurveFlattener flattener) {
        // A tolerance of exactly zero skips the point walk and hands the whole job to wrap at
        // once.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The target stays the first point for the whole walk, and an empty points array throws
        // here.
        double target = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double end = 0.0D;
            int index;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, end lies just under the target: a tolerance of 2.0 and
                // a target of 5.0 give 4.998.
                end = target - InterpolationSearch.tolerance * 0.001D;
                index = start;

                // advance while the following point is still below the target
                while (index < count - 1 && SampleTable.points[index + 1] < target) {
                    ++index;
                }

                value = target;
                last = index;
            } else {
                // In the active phase, the run spans floor(tolerance) points from start: a
                // tolerance of 3.0 at start 0 gives a last index of 2.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                // When a run passes the array end, this guard stops the out-of-bounds read, and
                // end stays 0.0.
                if (index < count) {
                    end = SampleTable.points[index];
                }
            }

            boolean advance = false;
            if (last < count) {
                // START keeps the first value, END takes the second one, anything else uses their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (end + value);
                    } else {
                        value = end;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // A wrapped run is used up whole, so the next step begins past last; otherwise the
            // walk moves one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = last + 1;
            } else {
                ++start;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
