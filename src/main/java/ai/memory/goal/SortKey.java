/*
 * SortKey holds an int key that is compared by value, and its search walks the shared
 * SampleTable.points array from index 0, passing each segment to InterpolationSearch.wrap. The
 * static tolerance, phase and mode on InterpolationSearch decide how long each segment is and what
 * value is sent. A zero tolerance hands the whole search to a single wrap call.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keyed;

public class SortKey implements Keyed
{
    private static String[] labels;
    private int key;

    public SortKey(int i)
    {
        key = i;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SortKey))
            return false;
        // Equality depends only on key, which keeps it consistent with hashCode.
        return ((SortKey) obj).key == key;
    }

    @Override
    public int hashCode()
    {
        return key;
    }

    public void search(CurveSampler sampler, CurveFlattener flattener)
    {
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double target = 0.0D;
            int end;
            double value;
            boolean advance;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Target sits below first by a thousandth of the tolerance, for example 10.0 minus
                // 500 × 0.001 gives 9.5.
                target = first - InterpolationSearch.tolerance * 0.001D;
                int index = start;
                // skip the samples that are still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first)
                    index++;
                value = first;
                end = index;
            }
            else
            {
                // fixed step derived from the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                    target = SampleTable.points[end];
            }
            // Only the ACTIVE branch can overrun: with tolerance 4 and start 0, end is 3, so a
            // count of 3 skips the wrap call and the loop then returns.
            if (end >= count)
            {
                advance = false;
            }
            else
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                        value = target;
                    else
                        value = 0.5D * (target + value);
                }
                // Advance holds only in PENDING while the start sample is still below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                    InterpolationSearch.wrap(sampler, value, start, end);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
            }
            int next;
            // A processed segment is skipped whole; otherwise the scan moves one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                next = end + 1;
            else
                next = start + 1;
            start = next;
            if (next > count - 1)
                return;
        }
    }
}
