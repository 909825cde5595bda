package app.curve13;

import base.shared.engine.Profiler;
import base.shared.engine.state.Mode;
import base.shared.engine.state.Phase;
import base.shared.engine.math.MathUtil;

import app4.SampleTable;

import app5.Curves.CurveFlattener;

import app7.Segments.CurveSampler;

import app.math.InterpolationSearch;

public class SplineFitter {

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero time means the search is not set up yet, so this call only initializes it and
        // samples nothing.
        if (InterpolationSearch.time == 0.0) {
            InterpolationSearch.initialize(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The limit is read once from the first table value and stays fixed for the whole call.
        double limit = SampleTable.values[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.DIRECT) {
                // next sits time thousandths below the limit, e.g. limit 2.0 and time 500 give
                // 1.5.
                next = limit - InterpolationSearch.time * 0.001;
                end = start;
                // Advance to the last sample that still lies below the limit.
                while (end < count - 1 && SampleTable.values[end + 1] < limit) {
                    end++;
                }
                value = limit;
            } else {
                // A direct range spans floor(time) samples from start, e.g. start 4 and time 3.7
                // give end 6.
                end = MathUtil.floor(InterpolationSearch.time) + start - 1;
                value = SampleTable.values[start];
                if (end < count) {
                    next = SampleTable.values[end];
                }
            }

            boolean matched = false;
            // A range that runs past the table emits nothing.
            if (end < count) {
                // HOLD keeps the current value, NEXT takes the next one, anything else averages both.
                if (InterpolationSearch.mode != Mode.HOLD) {
                    if (InterpolationSearch.mode != Mode.NEXT) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                matched = InterpolationSearch.phase == Phase.SEARCH && SampleTable.values[start] < limit;
                if (InterpolationSearch.phase == Phase.DIRECT || matched) {
                    InterpolationSearch.emitRange(sampler, value, start, end);
                } else {
                    InterpolationSearch.emitPoint(CurveSampler.current(), value, 0.0);
                }
            }

            // Only move past the handled range when it was emitted as a range.
            if (InterpolationSearch.phase == Phase.DIRECT || matched) {
                start = end + 1;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
