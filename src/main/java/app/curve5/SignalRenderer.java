/*
 * Converts packed bits to letters, maps an all-ones 32-bit value to -1, and walks the sample table
 * to feed values into the interpolation search. The walk reads static state shared with
 * InterpolationSearch (tolerance, phase, mode) and SampleTable.points on every pass, so changes
 * there alter each step. A zero tolerance skips the walk and makes one wrap call.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class SignalRenderer
{
	private static final long UNSIGNED_MASK = 0xFFFFFFFFL;
	private static String[] labels;

	public SignalRenderer()
	{
	}

	// Turns the low 15 bits into three characters, 5 bits each, offset from '`'
	public static String toLetters(long color)
	{
		// For example, 0x421 yields 1, 1 and 1 per field, giving "aaa".
		int colorPhase = (int) ((color >> 10) & 0x1F) + 96;
		int colorCount = (int) ((color >> 5) & 0x1F) + 96;
		int fillet = (int) (color & 0x1F) + 96;
		return new String(new char[]
		{
			(char) colorPhase, (char) colorCount, (char) fillet
		});
	}

	// Maps the unsigned 32-bit all-ones value to -1, other values pass through
	public static long sentinelToNegative(long value)
	{
		long fillet = value;
		boolean mask = UNSIGNED_MASK == value;
		if (mask)
		{
			fillet = -1L;
		}
		return fillet;
	}

	// Steps through the sample table and hands each interpolated value to the search
	public void renderSamples(CurveSampler sampler, CurveFlattener flattener)
	{
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int count = CurveSampler.count();
		// Reading points[0] requires a non-empty table.
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double previous = 0.0;
			double value;
			int index;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, the earlier value sits just below first, scaled by tolerance.
				previous = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// Scans forward while the next point is still below first, stopping at the last
				// index.
				while (index < count - 1 && SampleTable.points[index + 1] < first)
				{
					index++;
				}
				value = first;
			}
			else
			{
				// With tolerance 3.7 and start 2, index becomes 4.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (index < count)
				{
					previous = SampleTable.points[index];
				}
			}

			boolean advance;
			// An index past the table makes no wrap call for this step.
			if (index >= count)
			{
				advance = false;
			}
			else
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						value = 0.5 * (previous + value);
					}
					else
					{
						value = previous;
					}
				}
				// Only PENDING with the current point below first takes the indexed wrap branch.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(sampler, value, start, index);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Move past the found index, or one sample on
			int next = (InterpolationSearch.phase == Phase.ACTIVE || advance) ? index + 1 : start + 1;
			start = next;
			// The loop returns once the next start would pass the last index, so a one-point table
			// runs a single step.
			if (next > count - 1)
			{
				return;
			}
		}
	}
}
