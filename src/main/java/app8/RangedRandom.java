/*
 * Extends Random with a bounded nextInt and a loop that walks SampleTable.points in ranges,
 * handing each range or value to InterpolationSearch.wrap. The static tolerance, phase and mode of
 * InterpolationSearch decide the range size and the value passed.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RangedRandom extends Random{
	private static String[]table;private static final long VERSION=1L;
	public RangedRandom()
	{
		super();
	}

	public int nextInt(int min,int max)
	{
		// The result lies in [min, max); max must exceed min, or nextInt throws
		// IllegalArgumentException. For example, min 3 and max 7 give nextInt(4)+3, which is 3 to
		// 6.
		return nextInt(max-min)+min;
	}

	public void drawSamples(CurveSampler sampler,CurveFlattener flattener)
	{
		// A zero tolerance hands the whole draw to wrap and skips the loop.
		if(InterpolationSearch.tolerance==0.0)
		{
			InterpolationSearch.wrap(this,sampler);
			return;
		}
		int start=0;
		final int count=CurveSampler.count();
		final double first=SampleTable.points[0];
		Profiler.mark();
		while(true)
		{
			double low=0.0,value;
			int index,end,next;
			if(InterpolationSearch.phase!=Phase.ACTIVE)
			{
				low=first-InterpolationSearch.tolerance*0.001;
				index=start;
				while(index<count-1&&SampleTable.points[index+1]<first)
					index++;
				value=first;
				end=index;
			}
			else
			{
				// With tolerance 2.5 and start 4, the range ends at index 5.
				index=MathUtil.floor(InterpolationSearch.tolerance)+start-1;
				value=SampleTable.points[start];
				end=index;
				if(index<count)
					low=SampleTable.points[index];
			}
			if(end>=count)
			{
				index=0;
			}
			else
			{
				// START passes low; any mode other than CURRENT passes the midpoint of low and
				// value.
				if(InterpolationSearch.mode!=Mode.CURRENT)
				{
					if(InterpolationSearch.mode==Mode.START)
						value=low;
					else
						value=0.5*(low+value);
				}
				// from here on index only flags whether a range is filled
				if(InterpolationSearch.phase==Phase.PENDING&&SampleTable.points[start]<first)
					index=1;
				else
					index=0;
				if(InterpolationSearch.phase==Phase.ACTIVE||index!=0)
					InterpolationSearch.wrap(sampler,value,start,end);
				else
					InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
			}
			// If no range was filled outside the active phase, the walk advances by one point;
			// otherwise it jumps past the range.
			if(InterpolationSearch.phase!=Phase.ACTIVE&&index==0)
				next=start+1;
			else
				next=end+1;
			start=next;
			if(next>count-1)
				return;
		}
	}
}
