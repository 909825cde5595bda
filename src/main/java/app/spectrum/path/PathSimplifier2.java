/*
 * Walks the samples in SampleTable from the start, cutting them into index ranges and passing each
 * range, or a single point, to InterpolationSearch.wrap with one value to represent it. How the
 * cutting and the value work depends on shared static state in InterpolationSearch: tolerance,
 * phase and mode.
 */
package app.spectrum.path;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.ai.goal.Mode4;
import app.math.InterpolationSearch;
import render.ModeSwitchMap;
import app.search2.Range;
import app4.SampleTable;

public class PathSimplifier2
{
	private static String[] names;

	public PathSimplifier2()
	{
	}

	public static Range rangeOf(Mode4 mode4)
	{
		// ModeSwitchMap turns the ordinal into a case, and any case other than 1 to 3 gives
		// Range(1, 0).
		switch(ModeSwitchMap.mode4Ordinals[mode4.ordinal()])
		{
			case 1:
				return new Range(0, -1);
			case 2:
				return new Range(0, 1);
			case 3:
				return new Range(-1, 0);
			default:
				return new Range(1, 0);
		}
	}

	public void search(CurveSampler sampler, CurveFlattener flattener)
	{
		// A zero tolerance skips the walk and gives the whole search to wrap.
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while(true)
		{
			double endValue = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				endValue = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next sample still lies below the first one
				while(end < count - 1 && SampleTable.points[end + 1] < first)
				{
					end++;
				}
				value = first;
			}
			else
			{
				// fixed phase: the tolerance is taken as a sample count
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				// With tolerance 3.7 and start 5, floor gives end 7, which spans samples 5 to 7.
				value = SampleTable.points[start];
				if(end < count)
				{
					endValue = SampleTable.points[end];
				}
			}
			boolean extend = false;
			// When end reaches past the last sample, nothing is wrapped, but start still moves on.
			if(end < count)
			{
				// CURRENT keeps value, START takes endValue, and any other mode averages the two,
				// so 2.0 and 4.0 give 3.0.
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (endValue + value);
					}
					else
					{
						value = endValue;
					}
				}
				extend = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || extend)
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// move past the handled range, or one sample on otherwise
			int next;
			if(InterpolationSearch.phase == Phase.ACTIVE || extend)
			{
				next = end + 1;
			}
			else
			{
				next = start + 1;
			}
			start = next;
			// The walk stops once next passes the last index.
			if(next > count - 1)
			{
				return;
			}
		}
	}
}
