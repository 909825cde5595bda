/*
 * Walks the values in SampleTable.points from index 0 and passes ranges or single samples to
 * InterpolationSearch.wrap. Its steps are steered by the shared static tolerance, phase and mode
 * of InterpolationSearch. A zero tolerance hands the whole job to one wrap call. Otherwise each
 * pass covers a fixed-width range in ACTIVE phase, or one position in any other phase.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

import app.geom.PathSource;


public class CurveFlattener {
    private static String[] labels;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public final PathSource source;

    public CurveFlattener(final PathSource source) {
        this.source = source;
    }

    public void flatten(final CurveSampler sampler, final app.geom.CurveFlattener target) {
        // This is an exact zero check, so any nonzero tolerance, however small, takes the stepping
        // loop below.
        if (InterpolationSearch.tolerance == 0.0) {
            // Without a step the solver handles the whole curve itself
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double next = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With tolerance 2 and a first value of 10, next is 9.998, so the midpoint mode
                // below emits 9.999.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Skip ahead over samples that still lie before the first value
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // If MathUtil.floor gives 3 and start is 0, end is 2, so samples 0 to 2 form one
                // range and the next pass starts at 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                double startValue = SampleTable.points[start];
                value = startValue;
                last = end;
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }
            boolean advance;
            // When an ACTIVE range runs past the last sample, nothing is emitted and start jumps
            // beyond count, so the loop ends.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // In PENDING phase, a start sample below the first value is emitted as a range, as
                // in ACTIVE phase. Otherwise only the value goes out, with the current sampler.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            } else {
                advance = false;
            }
            // Move past the emitted range, or one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = last + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
