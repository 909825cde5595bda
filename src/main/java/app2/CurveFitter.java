/*
 * Attaches a fit callback to a session whose state key holds 45, then overwrites that state with
 * -999. fitCurve walks SampleTable.points from index 0 up to CurveSampler.count(), and picks a
 * window and a value for each step from the static phase, mode and tolerance in
 * InterpolationSearch. It hands each result to InterpolationSearch.wrap.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Effect;

import processing.Processor;

import sampling.Session;

import app4.SampleTable;
import tables.callbacks.FitCallback;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.audio.resample2.CurveContext;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveFitter implements Processor {

    private static String[] labels;

    public final CurveContext context;

    public CurveFitter(CurveContext context) {
        this.context = context;
    }

    @Override
    public void register(Session input) throws Exception {

        short state = input.get(Keys.STATE, 0).shortValue();

        if (state == 45) {
            input
                    .attach(22,
                            new FitCallback(this, state))
                    .listen(Effect.class);

            input.put(Keys.STATE,
                    0, (short) -999);
        }
    }

    public void fitCurve(CurveSampler source, CurveFlattener fixed) {

        // A zero tolerance hands the whole sampler to wrap in one call and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, source);
            return;
        }

        int index = 0;
        int length = CurveSampler.count();
        // Reading points[0] needs a non-empty table. Because the loop is a do-while, its body runs
        // once even when the count is 0.
        double value = SampleTable.points[0];
        Profiler.mark();

        do {
            double next = 0.0;
            int step;
            double valued;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits tolerance thousandths below the first point; a
                // tolerance of 2 gives value - 0.002.
                next = value - InterpolationSearch.tolerance * 0.001;
                step = index;
                // advance past the samples that lie below the first point
                while (step < length - 1 && SampleTable.points[step + 1] < value) {
                    step++;
                }
                valued = value;
                last = step;
            } else {
                // Sets a window of about tolerance samples starting at index. If round(3.6) gives
                // 4 and index is 10, step is 13, so the window covers samples 10 to 13.
                step = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                valued = SampleTable.points[index];
                last = step;
                // When the window runs past the table, next stays 0.0.
                if (step < length) {
                    next = SampleTable.points[step];
                }
            }

            boolean advance;
            // A window ending at or beyond the count wraps nothing.
            if (last >= length) {
                advance = false;
            } else {
                // START keeps the current value, END takes the next one, any other mode uses the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        valued = 0.5 * (next + valued);
                    } else {
                        valued = next;
                    }
                }

                // Outside ACTIVE, a window is wrapped only in PENDING, and only while the current
                // sample is below the first point.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < value;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(source, valued, index, last);
                } else {
                    // Otherwise one value is wrapped against the sampler's current state with an
                    // offset of 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), valued, 0.0);
                }
            }

            // Index moves past the window after a fill. After an emit it moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = last + 1;
            } else {
                index++;
            }
        } while (index <= length - 1);
    }
}
