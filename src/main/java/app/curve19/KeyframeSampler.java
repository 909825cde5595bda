/*
 * Walks the shared sample table by index, grouping samples into ranges or single values and
 * passing each to InterpolationSearch.wrap. Static tolerance, phase and mode in
 * InterpolationSearch choose the range width, the value sent and how far the index moves.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.Coordinate;

import fitting.PriorityLevel;

import app.codec.BaseSampler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class KeyframeSampler extends BaseSampler
{
    private static String[] strings;

    public KeyframeSampler()
    {
    }

    @Override
    public Keys<Coordinate> getOutput()
    {
        return PriorityLevel.NORMAL;
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole sampler is handed over in one call and no per-sample walk
        // runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Time is read once from the first table point and is not updated inside the loop.
        double time = SampleTable.points[0];
        Profiler.mark();
        do {
            double endValue = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // skip ahead to the last sample before the current time
                endValue = time - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < time) {
                    index++;
                }
                value = time;
            } else {
                // fixed-width window of samples starting at the current index
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    endValue = SampleTable.points[index];
                }
            }
            boolean advance = false;
            if (index < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = endValue;
                    } else {
                        // Any mode other than CURRENT or START sends the midpoint of the end value
                        // and the current value.
                        value = 0.5 * (endValue + value);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // After a range call the next window starts just past its last index; otherwise the
            // walk steps one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = index + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
