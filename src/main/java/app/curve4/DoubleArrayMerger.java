package app.curve4;

import engine.core.runtime.Profiler;
import engine.core.runtime.state.Mode;
import engine.core.runtime.state.Phase;
import engine.core.runtime.util.MathUtil;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import tables.PieTable;

public class DoubleArrayMerger
{
	/**
	 * Walks the positions in {@link PieTable#gamePie} segment by segment and
	 * hands each segment to {@link InterpolationSearch}.
	 * 
	 * @param curve
	 *            curve that receives the segments
	 * @param Target22
	 *            not used
	 */
	public void merge(CurveSampler curve, final CurveFlattener Target22)
	{
		// without a search boundary the whole curve is handled in one call
		if (InterpolationSearch.searchBoundary == 0.0)
		{
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int start = 0;
		final int len = CurveSampler.count();
		final double first = PieTable.gamePie[0];
		Profiler.start();
		while (true)
		{
			double edge = 0.0;
			double center;
			int end;
			if (InterpolationSearch.currentZone != Phase.ACTIVE)
			{
				// The boundary is scaled by 0.001, so a boundary of 500 puts edge 0.5 below first.
				edge = first - InterpolationSearch.searchBoundary * 0.001;
				end = start;
				// last position of the run that still lies below the first value
				while (end < len - 1 && PieTable.gamePie[end + 1] < first)
				{
					end++;
				}
				center = first;
			}
			else
			{
				// The segment covers MathUtil.exponent(searchBoundary) positions from start; a
				// result of 4 with start 10 gives end 13.
				end = MathUtil.exponent(InterpolationSearch.searchBoundary) + start - 1;
				center = PieTable.gamePie[start];
				// Past the array end, edge stays 0.0 and no segment is handed on.
				if (end < len)
				{
					edge = PieTable.gamePie[end];
				}
			}
			boolean advance = false;
			if (end < len)
			{
				if (InterpolationSearch.currentMode != Mode.FIRST)
				{
					if (InterpolationSearch.currentMode != Mode.LAST)
					{
						// Modes other than FIRST and LAST use the midpoint of edge and center.
						center = 0.5 * (edge + center);
					}
					else
					{
						center = edge;
					}
				}
				advance = InterpolationSearch.currentZone == Phase.WAITING && PieTable.gamePie[start] < first;
				if (InterpolationSearch.currentZone == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrapRange(curve, center, start, end);
				}
				else
				{
					InterpolationSearch.wrapValue(CurveSampler.isReady(), center, 0.0);
				}
			}
			// the next segment starts behind this one, or at the same place again
			int next;
			if (InterpolationSearch.currentZone == Phase.ACTIVE || advance)
			{
				next = end + 1;
			}
			else
			{
				next = start;
			}
			start = next;
			// Only a start past the last index ends the loop; a repeated start goes round again.
			if (next > len - 1)
			{
				return;
			}
		}
	}
}
