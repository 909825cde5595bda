/*
 * Walks a sampler's samples in segments and passes each one to InterpolationSearch.wrap, either
 * with its from/last bounds or as the sampler's current value. Shared static state on
 * InterpolationSearch (tolerance, phase, mode) and SampleTable.points picks each segment's end and
 * its value, and a tolerance of exactly zero hands everything to a single wrap call instead.
 */
package app.audio.resample2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ArrayPartitioner
{
	public void sortSegment(
			CurveSampler sampler,
			CurveFlattener flattener)
	{
		if (InterpolationSearch.tolerance == 0.)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int from = 0;
		final int count = sampler.count();
		final double origin = SampleTable.points[0];
		Profiler.mark();

		while (true)
		{
			double lower = 0.0;
			double value;
			int last;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				lower = origin - InterpolationSearch.tolerance * 0.001;

				// advance while the next sample still lies below the origin
				last = from;
				while (last < count - 1
					&& SampleTable.points[last + 1] < origin)
				{
					last++;
				}
				value = origin;
			}
			else
			{
				// In the ACTIVE phase a segment spans tolerance samples, so tolerance 4 with from
				// 3 gives last 6.
				last = MathUtil.toInt(InterpolationSearch.tolerance) + from - 1;
				value = SampleTable.points[from];
				if (last < count)
				{
					lower = SampleTable.points[last];
				}
			}

			// true when the segment is handed on with its bounds and the scan moves past it
			boolean bounded = InterpolationSearch.phase == Phase.ACTIVE;

			if (last < count)
			{
				if (InterpolationSearch.mode == Mode.START)
				{
					value = lower;
				}
				else if (InterpolationSearch.mode != Mode.CURRENT)
				{
					// Modes other than START and CURRENT use the midpoint, so lower 2.0 and value
					// 4.0 give 3.0.
					value = 0.5 * (lower + value);
				}

				if (InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[from] < origin)
				{
					bounded = true;
				}

				if (bounded)
				{
					InterpolationSearch.wrap(sampler, value, from, last);
				}
				else
				{
					InterpolationSearch.wrap(sampler.current(), value, 0.0);
				}
			}

			if (bounded)
			{
				// Bounded segments jump past their end, while unbounded ones advance one sample.
				from = last + 1;
			}
			else
			{
				from++;
			}
			if (from > count - 1)
			{
				return;
			}
		}
	}
}
