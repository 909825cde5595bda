/*
 * Maps the ordinals of four Kind constants to the case numbers 1 to 4, and walks the SampleTable
 * points in index ranges, passing each range or single sample to InterpolationSearch.wrap.
 * InterpolationSearch's static tolerance, phase and mode steer the walk and must be set before
 * scanValues runs.
 */
package app.geometry;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import ai.memory.goal.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class EnumSwitchMap
{
	private static String[] names;
	public static final int[] kindMap;

	static
	{
		// Sized by the enum's runtime length so every ordinal indexes in range; unmapped constants
		// keep 0.
		kindMap = new int[Kind.values().length];
		// constants missing from the enum at runtime are skipped
		try
		{
			kindMap[Kind.FIRST.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			kindMap[Kind.SECOND.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			kindMap[Kind.THIRD.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			kindMap[Kind.FOURTH.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
	}

	public void scanValues(CurveSampler path, CurveFlattener target)
	{
		// A zero tolerance skips range scanning and hands the whole path over in one call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, path);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double lower = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The bound sits tolerance thousandths below first, e.g. first 2.0 with tolerance
				// 500 gives 1.5.
				lower = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// move to the last sample that still lies before the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first)
				{
					end++;
				}
				value = first;
			}
			else
			{
				// The range spans tolerance samples: tolerance 4 at start 10 gives end 13.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
				{
					lower = SampleTable.points[end];
				}
			}
			boolean advance;
			// A range past the last sample is not evaluated, but the walk still moves on.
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
						value = lower;
					}
					else
					{
						// Any mode other than CURRENT or START takes the midpoint of the bound and
						// the value.
						value = 0.5 * (lower + value);
					}
				}
				// Set only in the PENDING phase while the start sample lies below first.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(path, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// The start index moves past the range in mode ap.a or when advance is set, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
			{
				start = end + 1;
			}
			else
			{
				start++;
			}
			if (start > count - 1)
			{
				return;
			}
		}
	}
}
