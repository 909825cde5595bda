package app.render4;

import app.curve18.CurveSampler;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app4.SampleTable;

public class RangeSearcher 
{
	public void searchSorted(CurveSampler sampler, CurveFlattener flattener)
	{
		// without a tolerance there is no range to search
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			
			return;
		}
		
		int startIndex = 0;
		
		int sampleCount = CurveSampler.count();
		
		// Reading index 0 requires the table to hold at least one point.
		double start = SampleTable.points[0];
		
		Profiler.mark();
		
		for(;;)
		{
			double lower = 0.0;
			
			double x;
			
			int endIndex;
			
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The tolerance is scaled by a thousandth, so tolerance 2.0 sets lower to start
				// minus 0.002.
				lower = start - InterpolationSearch.tolerance * 0.001;
				
				// advance while the next sample still lies before the start point
				for(endIndex = startIndex; 
					endIndex < sampleCount - 1
					&&
					(SampleTable.points[endIndex + 1] < start);
						endIndex++);
				
				x = start;
			}
			else
			{
				// In ACTIVE phase a span covers floor(tolerance) samples from startIndex;
				// tolerance 3.7 at startIndex 4 gives samples 4 to 6.
				endIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
				
				x = SampleTable.points[startIndex];
				
				if (endIndex < sampleCount)
				{
					lower = SampleTable.points[endIndex];
				}
			}
			
			boolean inRange = false;
			
			// Only ACTIVE spans can reach past the last sample; those wrap nothing, and the index
			// check below ends the loop.
			if (endIndex < sampleCount)
			{
				// START keeps the start value, CURRENT takes the lower bound, any other mode the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						x = 0.5 * (lower + x);
					}
					else
					{
						x = lower;
					}
				}
				
				inRange = InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[startIndex] < start;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || inRange)
				{
					InterpolationSearch.wrap(sampler, x, startIndex, endIndex);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
				}
			}
			
			// the next span begins after the current one, otherwise the search moves one sample on
			int next;
			
			if (InterpolationSearch.phase == Phase.ACTIVE || inRange)
			{
				next = endIndex + 1;
			}
			else
			{
				next = startIndex + 1;
			}
			
			startIndex = next;
			
			if (next > sampleCount - 1)
			{
				return;
			}
		}
	}
}
