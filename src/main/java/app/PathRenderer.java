package app;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.HashSet;
import java.util.Set;

import app.pathing.PackedVec3i;

import app.curve.fit.Context;

import sampling.SamplerBase;

import app.curve9.ConnectingBlock;

import app4.SampleTable;
import app4.ResourceRegistry;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;
import app.curve17.Dependency;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathRenderer extends SamplerBase 
{
	
	private static String[] labels;
	
	public PathRenderer()
	{
		super(ConnectingBlock.class);
	}
	
	@Override
	public Set<Dependency> findMatches(PackedVec3i pos, BlockState blockState, ResourceRegistry res)
	{
		Set<Dependency> out = new HashSet<> ();
		// The state is read from the world at pos, not taken from the blockState argument.
		BlockState fenceState = Context.get().world.getBlockState(pos);
		if (fenceState.getBlock() instanceof ConnectingBlock)
		{			
			out.add(new Dependency(pos, fenceState));
		}
		return out;		
	}
	
	@Override
	public void renderSpline(CurveSampler sampler, CurveFlattener segment)
	{
		// without a tolerance the whole sampler is handed over at once
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int start = 0;
		int count = CurveSampler.count();
		double time = SampleTable.points[0];
		
		Profiler.mark();
		
		while (true)
		{
			double previous = 0.0;
			int end;
			double value;
			
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The tolerance is scaled by 0.001 here, so a tolerance of 250 puts previous 0.25
				// before the reference time.
				previous = time - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next sample still lies before the reference time
				while (end < count - 1 && SampleTable.points[end + 1] < time)
				{
					end++;
				}
				value = time;
			}
			else
			{
				// In the active phase a window spans floor(tolerance) samples, e.g. a tolerance of
				// 4.7 from start 8 gives end 11.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
				{
					previous = SampleTable.points[end];
				}
			}
			
			// set when a sample before the reference time was found in the timed phase
			boolean reached = false;
			// An active window reaching past the last sample emits nothing, and the next start
			// then ends the loop.
			if (end < count)
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						// Any mode other than START or END uses the midpoint; e.g. previous 2.0
						// and value 3.0 give 2.5.
						value = 0.5 * (previous + value);
					}
					else
					{
						value = previous;
					}
				}
				
				reached = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || reached)
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			// Outside the active phase, start moves past end after a sample before the reference
			// time was emitted, otherwise one sample on.
			start = InterpolationSearch.phase != Phase.ACTIVE && !reached ? start + 1 : end + 1;
			if (start > count - 1)
			{
				return;
			}
		}
	}
	
}
