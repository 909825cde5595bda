/*
 * Walks the shared SampleTable points in order and passes them to InterpolationSearch.wrap, either
 * as a span of samples or one sample at a time. The static tolerance, phase and mode fields of
 * InterpolationSearch steer each step. Each pass picks an end index and a value, wraps, then jumps
 * past what it consumed, until the start index passes the last sample.
 */
package app.search2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve14.Context14;
import app.curve14.Settings;

import ai.patrol.Base;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LineBreaker extends Base {

    private static String[] labels;

    public LineBreaker(Context14 context) {
        super(context, Settings.DEFAULT);
    }

    @Override
    public void apply(CurveSampler sampler,
                      CurveFlattener flattener) {
        // Without a tolerance the whole sampler is handed over in one go.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // level stays fixed at the first sample for the whole walk, while index marks where the
        // current pass starts.
        int index = 0;
        int limit = CurveSampler.count();
        double level = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double range = 0.0;
            double value;
            int before;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the range sits just under level: level 10 with tolerance 50 gives
                // 9.95.
                range = level - 0.001 * InterpolationSearch.tolerance;
                before = index;
                // advance while the following sample is still below the level
                while (before < limit - 1 && SampleTable.points[before + 1] < level) {
                    ++before;
                }
                value = level;
            } else {
                // In ACTIVE a span covers tolerance samples: tolerance 3 from index 0 gives before
                // 2, so the next pass starts at 3.
                before = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (before < limit) {
                    range = SampleTable.points[before];
                }
            }

            int next;
            if (before >= limit) {
                // Outside ACTIVE, before starts at index and stops below limit, so this branch
                // needs index already at or past limit; keeping next at index lets the check below
                // end the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? before + 1 : index;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint: range 2 and
                        // value 4 give 3.
                        value = 0.5 * (range + value);
                    } else {
                        value = range;
                    }
                }
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < level;
                // A span from index to before is wrapped in ACTIVE, or in PENDING while the sample
                // at index is below level. Otherwise only the current sample is wrapped and the
                // walk advances by one.
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, index, before);
                    next = before + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = index + 1;
                }
            }

            index = next;
            // The loop ends once the next start lies beyond the last sample index.
            if (index > limit - 1) {
                return;
            }
        }
    }
}
