/*
 * Walks the shared SampleTable points in windows and passes one value per window to
 * InterpolationSearch.wrap. Window width, the value chosen and the step to the next window depend
 * on the tolerance, phase and mode held as static fields on InterpolationSearch. The first sample
 * acts as the reference level for the windows outside the active phase.
 */
package app.curve16;

import app4.SampleTable;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Interpolator
{
    private static String[] labels;

    public int[] keys;
    public int[] values;
    
    public Interpolator()
    {
        super();
        keys = new int[23];
        values = new int[14];
    }
    
    public Interpolator(int[] keys, int[] values)
    {
        super();
        this.keys = keys;
        this.values = values;
    }
    
    public void interpolate(CurveSampler sampler, CurveFlattener flattener)
    {
        // A zero tolerance hands the whole job to InterpolationSearch with this instance and skips
        // the sample walk.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        
        int start = 0;
        
        final int count = CurveSampler.count();
        
        // Index 0 is read before the loop, so the table must hold at least one point.
        final double first = SampleTable.points[0];
        
        Profiler.mark();
        
        while (true)
        {
            double low = 0.0;
            double value;
            int end;
            
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase, low sits tolerance thousandths below the first sample:
                // first 2.0 and tolerance 5.0 give 1.995.
                low = first - InterpolationSearch.tolerance * 0.001;
                
                end = start;
                
                // skip the following samples that are still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    end++;
                }
                
                value = first;
            }
            else
            {
                // The active phase uses a window of tolerance samples: if toInt returns 3, start 4
                // gives end 6.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                
                value = SampleTable.points[start];
                
                if (end < count)
                {
                    low = SampleTable.points[end];
                }
            }
            
            // whether the next pass starts after the current range
            boolean advance;
            
            // Only the active branch can push end past the last index, because the other branch
            // stops end at count - 1. Such a window makes no wrap call, and next then exceeds
            // count - 1, so the loop returns.
            if (end >= count)
            {
                advance = false;
            }
            else
            {
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode == Mode.START)
                    {
                        value = low;
                    }
                    else
                    {
                        // Any mode other than CURRENT or START takes the midpoint: low 1.0 and
                        // value 3.0 give 2.0.
                        value = 0.5 * (low + value);
                    }
                }
                
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            
            // Only the active phase or an advancing pending pass moves start past end; otherwise
            // start moves one sample on.
            final int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            
            start = next;
            
            // The loop stops once start would pass the last index, so with count 1 exactly one
            // pass runs.
            if (next > count - 1)
            {
                return;
            }
        }
    }
}
