/*
 * Splits the sample table into consecutive index ranges and passes a value from each range to
 * InterpolationSearch.wrap. In the active phase every range has a fixed width taken from the
 * tolerance. In other phases a range grows while later samples stay below the first sample. The
 * mode then picks the value sent for the range: the range end, the inside value, or the midpoint
 * of the two.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve18.CurveSampler;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app4.SampleTable;

public class SortedDoubleSearch   {
    private static String[] names;

    /**
     * Walks the sample table range by range and hands each range's value to the solver.
     */
    public void searchRange(CurveSampler sampler,CurveFlattener flattener) {
        // A zero tolerance gives the whole search to the two-argument wrap overload and skips the
        // range loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int finish = 0;
        int count = CurveSampler.count();
        // delta is the first sample and never changes, so every range is measured against it.
        double delta = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double end;
            double inside = 0;
            int nextPos;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // inside sits just under delta, e.g. tolerance 2 and delta 5 give 4.998.
                inside = delta - InterpolationSearch.tolerance * 0.001;
                nextPos = finish;
                // extend the range while the following samples stay below the first one
                while (nextPos < count - 1 && SampleTable.points[nextPos + 1] < delta) {
                    nextPos++;
                }
                end = delta;
            } else {
                // Range width is the tolerance converted by MathUtil.toInt. If the range runs past
                // the table, inside stays 0.
                nextPos = MathUtil.toInt(InterpolationSearch.tolerance) + finish - 1;
                end = SampleTable.points[finish];
                if (nextPos < count) {
                    inside = SampleTable.points[nextPos];
                }
            }
            // only an active phase or a pending range below the first sample moves on to the next range
            boolean advance = false;
            // A range that overruns the table gets no wrap call, but finish still moves on.
            if (nextPos < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        end = inside;
                    } else {
                        // Midpoint, e.g. inside 4 and end 6 give 5.
                        end = 0.5 * (inside + end);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[finish] < delta;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, end, finish, nextPos);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), end, 0.0);
                }
            }
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Jumps past the solved range. Otherwise the range start moves one index, so later
                // ranges can overlap earlier ones.
                finish = nextPos + 1;
            } else {
                finish++;
            }

            if (finish <= count - 1) {
                continue;
            } else {
                break;
            }
        }
        return;
    }
}
