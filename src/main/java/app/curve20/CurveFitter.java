package app.curve20;

import common.base.core.Profiler;
import common.base.core.math.MathUtil;
import common.base.core.state.Mode;
import common.base.core.state.Phase;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;

import shapes.SampleTable;

public class CurveFitter {

    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // Without an interval the whole sampler is handed over in one go
        if (InterpolationSearch.interval == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.size();
        // The table must hold at least one value; its first entry stays the reference for every
        // step.
        double first = SampleTable.values[0];
        Profiler.begin();
        do {
            double endValue = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.COUNT) {
                // One thousandth of the interval below the reference, e.g. first 5.0, interval 200
                // gives 4.8.
                endValue = first - InterpolationSearch.interval * 0.001;
                int end = start;
                // Skip forward while the next sample is still below the first one
                while (end < count - 1 && SampleTable.values[end + 1] < first) {
                    end++;
                }
                value = first;
                last = end;
            } else {
                // A fixed number of samples per step
                last = MathUtil.floor(InterpolationSearch.interval) + start - 1;
                // Interval 4.0 from start 8 gives last 11; on the closing step last can pass the
                // final index, leaving endValue 0.0 and adding nothing.
                value = SampleTable.values[start];
                if (last < count) {
                    endValue = SampleTable.values[last];
                }
            }
            boolean matched = false;
            if (last < count) {
                if (InterpolationSearch.mode != Mode.START) {
                    if (InterpolationSearch.mode != Mode.END) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }
                // Only the range phase can match, and only once the start sample drops below the
                // reference.
                matched = InterpolationSearch.phase == Phase.RANGE && SampleTable.values[start] < first;
                if (InterpolationSearch.phase == Phase.COUNT || matched) {
                    InterpolationSearch.addSample(sampler, value, start, last);
                } else {
                    InterpolationSearch.addPoint(CurveSampler.current(), value, 0.0);
                }
            }
            // Otherwise start stays put for the next pass.
            if (InterpolationSearch.phase == Phase.COUNT || matched) {
                start = last + 1;
            }
        } while (start <= count - 1);
    }
}
