/*
 * Walks SampleTable.points in segments from index zero, choosing a value for each from the
 * InterpolationSearch phase and mode and passing it to InterpolationSearch.wrap, with the segment
 * bounds or alone.
 */
package app.ai.goal;

import app.curve18.CurveSampler;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.geom.CurveFlattener;
import app4.SampleTable;
import app.math.InterpolationSearch;

public class SortedDoubles
{
	private static String[] names;
	
	public void locateBreakpoint(CurveSampler sampler, CurveFlattener target)
	{
		// A zero tolerance hands the whole search to one wrap call, skipping the segment walk.
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int count = CurveSampler.count();
		double threshold = SampleTable.points[0];
		Profiler.mark();
		
		while(true)
		{
			double lower = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Sits just below the threshold; a tolerance of 2 gives threshold minus 0.002.
				lower = threshold - InterpolationSearch.tolerance * 0.001;
				end = start;
				
				// Walk forward while the next sample stays below the threshold
				while(end < count - 1 && SampleTable.points[end + 1] < threshold)
				{
					end++;
				}
				
				value = threshold;
			}
			else
			{
				// In the active phase the segment spans floor(tolerance) samples: tolerance 3.7
				// from start 0 gives end 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count)
				{
					lower = SampleTable.points[end];
				}
			}
			
			boolean advance = false;
			if(end < count)
			{
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode == Mode.START)
					{
						value = lower;
					}
					else
					{
						// Any mode other than CURRENT or START uses the midpoint of lower and
						// value.
						value = 0.5 * (lower + value);
					}
				}
				
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
				if(InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// Move past the current segment; otherwise one sample on
			if(InterpolationSearch.phase == Phase.ACTIVE || advance)
			{
				start = end + 1;
			}
			else
			{
				start++;
			}
			
			// Stops once start passes the last index.
			if(start > count - 1)
			{
				return;
			}
		}
	}
}
