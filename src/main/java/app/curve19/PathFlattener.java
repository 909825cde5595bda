/*
 * Walks the shared SampleTable.points array from index 0, splitting it into ranges and passing
 * each range, or a single sample, to InterpolationSearch.wrap. Range width and the value sent
 * depend on the static tolerance, phase and mode of InterpolationSearch, which are read afresh on
 * each pass. The walk stops once start passes the last sample.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve8.BaseModel;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathFlattener implements BaseModel {
    private static String[] tags;
    public String label;
    public boolean visible;

    public void flatten(CurveSampler points, CurveFlattener target) {
        // A zero tolerance hands the whole sampler over and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, points);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Read once, so every non-active range is compared against this same sample.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double threshold = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, a first sample of 5.0 and a tolerance of 200 give a threshold of
                // 4.8.
                threshold = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend the range while the following samples stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // A fixed window of floor(tolerance) samples: a tolerance of 3.7 at start 4 gives
                // end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    threshold = SampleTable.points[end];
                }
            }
            boolean advance;
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps the value, START takes the threshold, and any other mode averages
                // them, so 4.0 and 2.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (threshold + value);
                    } else {
                        value = threshold;
                    }
                }
                // The whole range is sent only in the pending phase, and only when its start
                // sample lies below the first one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(points, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Either move past the handled range or move one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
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
