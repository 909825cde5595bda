package app.curve9;

import core.base.util.Profiler;
import core.base.util.math.MathUtil;
import core.base.util.state.Mode;
import core.base.util.state.Phase;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import samples.SampleTable;

import app.curve18.CurveSampler;

public class CurveSampler2 {
    public void interpolate(CurveSampler curveSampler, CurveFlattener tolerance) {
        // A zero step would make the fixed-step segment end at start - 1 and never advance, so
        // that case goes to sampleAll instead.
        if (InterpolationSearch.step == 0.0) {
            InterpolationSearch.sampleAll(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Assumes at least one sample in points; an empty table fails here.
        double first = SampleTable.points[0];
        Profiler.start();
        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits just under the first sample, e.g. step 2 gives first -
                // 0.002.
                lower = first - InterpolationSearch.step * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // fixed step: the segment spans floor(step) samples
                end = MathUtil.floor(InterpolationSearch.step) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // START keeps the start value, END takes lower, and any other mode takes their
                // midpoint.
                if (InterpolationSearch.mode != Mode.START) {
                    if (InterpolationSearch.mode != Mode.END) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                boolean advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.emitRange(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.emitValue(CurveSampler.current(), value, 0.0);
                }
                next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start;
            }
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
