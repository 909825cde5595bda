/*
 * Walks the shared sample table from index 0, grouping samples into ranges and passing each range,
 * or a single value, to InterpolationSearch.wrap. The shared tolerance, phase and mode fields of
 * InterpolationSearch decide how samples are grouped and which value is emitted. The size and
 * inclusive fields are only stored and read back.
 */
package app.render4;


import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve.Options;

import app4.SampleTable;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

public class CurveSampler {

    final public int size;
    final public boolean inclusive;

    private CurveSampler(int size, boolean inclusive)
    {
        this.size = size;
        this.inclusive = inclusive;
    }

    
    public int getSize()
    {     
        return size;
    }


    public boolean isInclusive()
    {
        return inclusive;
    }
    

    public CurveSampler(final int size, final boolean inclusive, final Options opt)
    {
        this(size, inclusive);
    }

    
    public void apply(app.curve18.CurveSampler curve, CurveFlattener out)
    {
        // Zero tolerance hands the sampler and curve to wrap in one call and skips the loop.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = app.curve18.CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double next = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the ACTIVE phase, the range grows from start while the next samples stay
                // below points[0]. For example, points {5,3,4,7} from start 0 gives end 2, and
                // next sits just below first by tolerance/1000.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }
                value = first;
            }
            else
            {
                // fixed phase steps by the whole part of the tolerance
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count)
                {
                    next = SampleTable.points[end];
                }
            }

            boolean split = false;
            // A range whose end falls past the table emits nothing.
            if (end < count)
            {
                // CURRENT keeps the value as it is, START takes next, and any other mode averages
                // value and next.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }

                // In the PENDING phase, a start sample below points[0] emits a range and jumps
                // past it, as ACTIVE does.
                split = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || split)
                {
                    InterpolationSearch.wrap(curve, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), value, 0.0);
                }
            }

            // move past the emitted range, or one sample on otherwise
            if (InterpolationSearch.phase == Phase.ACTIVE || split)
            {
                start = end + 1;
            }
            else
            {
                start++;
            }

            // The loop ends once start passes the last index.
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
