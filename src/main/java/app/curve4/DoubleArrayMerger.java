package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

public class DoubleArrayMerger
{
	/**
	 * Walks the positions in {@link PieTable#gamePie} segment by segment and
	 * hands each segment to {@link InterpolationSearch}.
	 * 
	 * @param curve
	 *            curve that receives the segments
	 * @param flattener
	 *            not used
	 */
	public void merge(CurveSampler curve, final CurveFlattener flattener)
	{
		// without a search boundary the whole curve is handled in one call
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int start = 0;
		final int len = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double edge = 0.0;
			double center;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The boundary is scaled by 0.001, so a boundary of 500 puts edge 0.5 below first.
				edge = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// last position of the run that still lies below the first value
				while (end < len - 1 && SampleTable.points[end + 1] < first)
				{
					end++;
				}
				center = first;
			}
			else
			{
				// The segment covers tolerance positions from start; a tolerance of 4 with start
				// 10 gives end 13.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				center = SampleTable.points[start];
				// Past the array end, edge stays 0.0 and no segment is handed on.
				if (end < len)
				{
					edge = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < len)
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						// Modes other than FIRST and LAST use the midpoint of edge and center.
						center = 0.5 * (edge + center);
					}
					else
					{
						center = edge;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(curve, center, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), center, 0.0);
				}
			}
			// the next segment starts behind this one, or one sample on
			int next;
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
			{
				next = end + 1;
			}
			else
			{
				next = start + 1;
			}
			start = next;
			// Only a start past the last index ends the loop.
			if (next > len - 1)
			{
				return;
			}
		}
	}
}
