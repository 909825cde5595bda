package app.curve20;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;

import app4.SampleTable;

public class CurveFitter {

    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // Without an interval the whole sampler is handed over in one go
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The table must hold at least one value; its first entry stays the reference for every
        // step.
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double endValue = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // One thousandth of the interval below the reference, e.g. first 5.0, interval 200
                // gives 4.8.
                endValue = first - InterpolationSearch.tolerance * 0.001;
                int end = start;
                // Skip forward while the next sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // A fixed number of samples per step
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                // Interval 4.0 from start 8 gives last 11; on the closing step last can pass the
                // final index, leaving endValue 0.0 and adding nothing.
                value = SampleTable.points[start];
                if (last < count) {
                    endValue = SampleTable.points[last];
                }
            }
            boolean matched = false;
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }
                // Only the range phase can match, and only once the start sample drops below the
                // reference.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Otherwise start moves one sample on for the next pass.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = last + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
