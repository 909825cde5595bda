/*
 * Walks the sample table from index 0, cutting it into segments and handing each one, with a value
 * chosen from it, to InterpolationSearch.wrap until the index passes the last sample. The search
 * phase sets each segment's bounds, and the mode sets its value.
 */
package app.search;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app4.SampleTable;

import app4.LogWriter;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveRenderer2 extends StreamTopology {

    private static String[] names = null;
    public final LogWriter host;

    public CurveRenderer2(LogWriter host) {
        this.host = host;
    }

    @Override
    public void build() {
        link(Keys.LinkSource, Keys.LengthCodec);
    }

    @Override
    public void findSegment(CurveSampler path, CurveFlattener target) {
        // A zero tolerance skips the segment walk and lets wrap take the whole path.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the lower bound sits just under the first sample, and
                // the segment covers the following points below it.
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the next point still lies below the first sample
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The active phase takes a window of toInt(tolerance) samples. For example, a
                // result of 3 with start 4 gives end 6, and low is then the sample at 6.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }
            int next;
            // When the window runs past the table, the active phase moves beyond the end, so the
            // loop returns.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START replaces it with low, and any other mode takes their
                // midpoint, so low 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                // Active or pending-below segments are wrapped with their index range and the walk
                // resumes after end. Otherwise a single step wraps the sampler's current point.
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(path, value, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = start + 1;
                }
            }
            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }
}
