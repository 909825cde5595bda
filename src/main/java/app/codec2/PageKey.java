/*
 * PageKey is a hash key that compares by its page number, and it walks SampleTable.points in
 * steps, passing each step to InterpolationSearch.wrap. The settings come from
 * InterpolationSearch's shared static tolerance, phase and mode, so they must be set before
 * loadPage runs. A tolerance of exactly zero hands the whole job to one wrap call.
 */
package app.codec2;

import app.curve18.CurveSampler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import lib.base.core.Profiler;

import app.math.InterpolationSearch;

import app.curve19.Keyed;

public class PageKey implements Keyed {

    private int page;

    public PageKey(int i) {
        page = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PageKey)) {
            return false;
        }
        // Equality rests only on page, which matches hashCode below.
        return ((PageKey) obj).page == page;
    }

    @Override
    public int hashCode() {
        // The page number is the hash, so keys with equal pages hash the same.
        return page;
    }

    public void loadPage(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double end = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the step's end sits just below the first sample, at a thousandth
                // of the tolerance.
                end = first - InterpolationSearch.tolerance * 0.001;
                // advance while the next sample still lies below the first one
                int index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                last = index;
            } else {
                // Under ACTIVE a block spans tolerance samples, so if toInt yields 3 and start is
                // 0, last is 2.
                last = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    end = SampleTable.points[last];
                }
            }
            boolean ranged = false;
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START uses the midpoint, so value 2.0 and
                        // end 4.0 give 3.0.
                        value = 0.5 * (end + value);
                    } else {
                        value = end;
                    }
                }
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // a ranged step moves on to the next block of samples, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // A ranged step skips past its whole block, so the next block starts at last + 1.
                start = last + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
