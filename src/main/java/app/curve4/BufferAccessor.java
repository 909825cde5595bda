/*
 * Exposes one Buffer as a one-slot IInventory: slot 0 reads the buffer's index and writes through
 * Buffer.write. It also walks SampleTable.points step by step. For each step it picks a value from
 * InterpolationSearch's phase, mode and tolerance and passes it to a wrap overload, stopping once
 * the start index passes the last sample.
 */
package app.curve4;

import app.Buffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import inventory.IInventory;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class BufferAccessor implements IInventory
{
    static private String labels[]
    ;

    public final Buffer source;

    public BufferAccessor(Buffer source)
    {
        this.source = source;
    }

    @Override
    public int getValue(int key)
    {
        // Only key 0 maps to the buffer; any other key reads as 0 instead of failing.
        return key != 0 ? 0 : Buffer.getIndex(this.source);
    }

    @Override
    public void setValue(int key, int value)
    {
        // Writes to keys other than 0 are dropped, which matches getCount reporting one slot.
        if (key == 0)
        Buffer.write(this.source, value);
    }

    @Override
    public int getCount()
    {
        return 1;
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole walk goes to the wrap(this, sampler) overload, and no
        // stepping happens here.
        if (InterpolationSearch.tolerance == 0.0)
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
            double low = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // low lies tolerance thousandths below the first point; for example, first 2.0 and
                // tolerance 500 give 1.5.
                low = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // advance while the following point still lies below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first)
                {
                    index++;
                }
                value = first;
                end = index;
            } else
            {
                // In the active phase a step spans floor(tolerance) samples from start; for
                // example, tolerance 3.7 and start 4 give index 6, covering samples 4 to 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count)
                {
                    low = SampleTable.points[index];
                }
            }
            boolean hit = false;
            // When end reaches count, no wrap call is made for this step, but start still
            // advances.
            if (end < count)
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                    {
                        value = low;
                    } else
                    {
                        // Modes other than CURRENT and START take the midpoint of low and value,
                        // so 1.5 and 2.0 give 1.75.
                        value = 0.5 * (low + value);
                    }
                }
                hit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || hit)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // outside the active phase a miss moves the start index one sample on
            int next = InterpolationSearch.phase != Phase.ACTIVE && !hit ? start + 1 : end + 1;
            start = next;
            // With count 1 or less, the first step already returns here.
            if (next > count - 1)
            {
                return;
            }
        }
    }

}
