/*
 * Walks SampleTable.points in segments and passes each one, with a chosen value, to
 * InterpolationSearch.wrap. Static InterpolationSearch state drives the walk: zero tolerance hands
 * over the whole job, phase picks either fixed-width segments or runs below the first sample, and
 * mode picks the value.
 */
package app.curve9;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app4.SampleTable;

import app.curve18.CurveSampler;

public class CurveSampler2 {
    public void interpolate(CurveSampler curveSampler, CurveFlattener flattener) {
        // With zero tolerance no segments are built here, and the sampler is handed over whole.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits just under the first sample: first 5.0 with tolerance 2
                // gives 4.998.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // fixed step: the segment spans floor(step) samples
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps the value and START takes the lower bound; any other mode takes
                // the midpoint, so lower 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // Only in PENDING does a sample below the first one start a segment.
                boolean advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            }
            start = next;
            // The walk ends once the next start passes the last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
