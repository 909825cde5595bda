/*
 * Walks the shared SampleTable.points array in windows and passes each window, or a single sample,
 * with a chosen value to InterpolationSearch.wrap. The window size, the value rule and whether a
 * range or a single sample is applied depend on the static InterpolationSearch tolerance, phase
 * and mode. iterator() returns the same source object on every call.
 */
package app.math;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Iterator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

public class SortedIterable implements Iterable<Object> {

    private static String[] table;

    private Iterator<Object> source;

    public SortedIterable(Iterator<Object> source) {
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return source;
    }

    public void insertSorted(CurveSampler samplerX, CurveFlattener flattenerX) {
        // A zero tolerance skips windowing and hands this whole object to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, samplerX);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Non-active phases compare every sample against this first point, so points must not be
        // empty.
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double other = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // tolerance is given in thousandths
                other = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // Stops at the last index whose next point is not below first, or at count - 1.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // step by a fixed number of points
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }
            boolean advance = false;
            // A window ending past count applies nothing, but the loop still moves start on.
            if (end < count) {
                // CURRENT keeps value, START takes other, and any other mode takes the midpoint,
                // so value 2 and other 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (other + value);
                    } else {
                        value = other;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(samplerX, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Moves past the window when a range was applied, otherwise one sample on.
            start = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
        } while (start <= count - 1);
    }
}
