package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SplineFitter {

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        // A zero time means the search is not set up yet, so this call only initializes it and
        // samples nothing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The limit is read once from the first table value and stays fixed for the whole call.
        double limit = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next sits time thousandths below the limit, e.g. limit 2.0 and time 500 give
                // 1.5.
                next = limit - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Advance to the last sample that still lies below the limit.
                while (end < count - 1 && SampleTable.points[end + 1] < limit) {
                    end++;
                }
                value = limit;
            } else {
                // A direct range spans floor(time) samples from start, e.g. start 4 and time 3.7
                // give end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean matched = false;
            // A range that runs past the table emits nothing.
            if (end < count) {
                // HOLD keeps the current value, NEXT takes the next one, anything else averages both.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move past the handled range when it was emitted as a range, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
