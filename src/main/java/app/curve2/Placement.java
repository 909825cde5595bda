package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.Options;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Placed item with an offset and a label that lays out sampled curve points.
 */
public class Placement {

    public final int offset;

    public final String label;

    private Placement(int offset, String label) {
        this.offset = offset;
        this.label = label;
    }

    public Placement(int offset, String label,
                     Options options) {
        this(offset, label);
    }

    public void layout(CurveSampler sampler,
                       CurveFlattener flattener) {

        // With zero tolerance the active-phase window would end at start - 1, so start would never
        // advance; that case is handed to wrap instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;

        int count = CurveSampler.count();

        double first = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double lower = 0.0;
            int index;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower value sits tolerance/1000 below first, e.g. tolerance 2 and first 1.0 give
                // 0.998.
                lower = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // scan forward to the last point before first
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The active window covers floor(tolerance) samples from start, e.g. tolerance 3.7
                // and start 5 give end 7.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }

            // Only the active window can run past the last sample; nothing is emitted, and start =
            // end + 1 then ends the loop.
            if (end >= count) {
                index = 0;
            } else {
                // START keeps value, END takes lower, and any other mode uses the midpoint, e.g. lower 2
                // and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                index = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first ? 1 : 0;

                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // outside the active phase, index acts as the flag to move past end
            start = InterpolationSearch.phase == Phase.ACTIVE || index != 0 ? end + 1 : start + 1;
            if (start > count - 1) {
                return;
            }
        }
    }
}
