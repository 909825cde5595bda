/*
 * Converts a float offset to a short scaled by 16, and walks SampleTable.points in ranges, handing
 * each range and a chosen value to InterpolationSearch.wrap. Its behaviour depends on static state
 * in InterpolationSearch (tolerance, phase and mode), which it reads afresh on each pass of the
 * loop. A zero tolerance hands the whole sampler to a single wrap call instead.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import sampling.Session8;

import codec.core.AbstractInterpolator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public final class SplineInterpolator extends AbstractInterpolator {

    private static String[] cachedNames;

    public SplineInterpolator(Keys keys) {
        super(keys);
    }

    public Short evaluate(Session8 session, Float offset)
            throws Exception {
        // The fraction is truncated toward zero, so an offset of 1.5 gives 24 and any offset below
        // 1/16 gives 0.
        return (short) (offset * 16.0F);
    }

    @Override
    public Object execute(app.sampling.Canvas session, Object t)
            throws Exception {
        // The cast fails with ClassCastException unless t is a Float.
        return evaluate(session, (Float) t);
    }

    @Override
    public void interpolate(CurveSampler sampler,
        CurveFlattener callback) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double reference = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lowerBound = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits tolerance thousandths below the reference, so a tolerance
                // of 2 with a reference of 10 gives 9.998.
                lowerBound = reference - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip the following samples that still lie below the reference value
                while (end < count - 1 && SampleTable.points[end + 1] < reference) {
                    end++;
                }
                value = reference;
            } else {
                // In the active phase a range spans tolerance samples, so a tolerance of 4 from
                // start 0 gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lowerBound = SampleTable.points[end];
                }
            }
            boolean filled;
            // A range that runs past the last sample is not passed to wrap.
            if (end >= count) {
                filled = false;
            } else {
                // Mode CURRENT keeps the value, START takes the lower bound, and any other mode
                // takes the midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowerBound + value);
                    } else {
                        value = lowerBound;
                    }
                }
                filled = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < reference;
                if (InterpolationSearch.phase == Phase.ACTIVE || filled) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // outside the active phase an unfilled range moves the start one sample on
            int next;
            if (InterpolationSearch.phase != Phase.ACTIVE && !filled) {
                next = start + 1;
            } else {
                next = end + 1;
            }
            start = next;
            // The loop stops once the next start passes the last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
