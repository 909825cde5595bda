/*
 * Records a page count in paint when a session's flag is 3. seekPage walks the sample table in
 * consecutive windows and hands each window, or a single sample, to InterpolationSearch.wrap.
 * InterpolationSearch's static tolerance, phase and mode set each window's width, the value passed
 * and which wrap overload runs.
 */
package app7;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve19.Keys;
import app.curve19.PageCount;

import app.curve3.Painter;

import sampling.Session8;

import app.math.InterpolationSearch;

import app4.SampleTable;
import app.curve16.PageStore;

import tracking.PageTracker;

public class PageLoader implements Painter {

    private static String[] labels;

    public final PageStore store;

    public PageLoader(PageStore store) {
        this.store = store;
    }

    @Override
    public void paint(Session8 series) throws Exception {
        // Only a flag of exactly 3 adds a page count, built from the stored index, to the
        // registry's PageTracker.
        if (series.get(Keys.flag, 0).shortValue() == 3) {
            int index = series.get(Keys.index, 0).intValue();
            series.registry().find(PageTracker.class).add(PageCount.create(index));
        }
    }

    public void seekPage(CurveSampler curve, CurveFlattener curveFlattener) {
        // A zero tolerance skips the walk and calls wrap once with this loader and the curve.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int end = CurveSampler.count();
        // Every window is measured against the first sample, which stays fixed for the whole walk.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double limit = 0.0;
            int last;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                limit = target - InterpolationSearch.tolerance * 0.001;
                last = start;
                // Outside ACTIVE, the window grows from start while the next sample is still below
                // the target, stopping at end - 1.
                while (last < end - 1 && SampleTable.points[last + 1] < target)
                    last++;
                value = target;
            } else {
                // the tolerance is taken as a number of points in this phase
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < end)
                    limit = SampleTable.points[last];
            }
            boolean advance = false;
            if (last < end) {
                // CURRENT keeps value, START replaces it with limit, and any other mode uses the
                // midpoint of the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        value = 0.5 * (limit + value);
                    else
                        value = limit;
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                    InterpolationSearch.wrap(curve, value, start, last);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }
            // move past the handled range, otherwise one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                next = last + 1;
            else
                next = start + 1;
            start = next;
            // The walk ends once next passes end - 1, so with end 1 the loop runs once.
            if (next > end - 1)
                return;
        }
    }
}
