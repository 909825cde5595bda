/*
 * An unchecked exception type that also holds a search routine, which walks the shared
 * SampleTable.points array in ranges. The walk reads static tolerance, phase and mode from
 * InterpolationSearch and hands each range's chosen value to an InterpolationSearch.wrap overload.
 */
package app;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app4.SampleTable;

public class SearchException
	extends RuntimeException
{
	private static final long	serialVersionUID = -2022049594558041160L;

	public SearchException()
	{
		super();
	}

	public SearchException(String msg)
	{
		super(msg);
	}

	public SearchException(Throwable cause)
	{
		super(cause);
	}

	public SearchException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public void search(CurveSampler sampler, CurveFlattener flattener)
	{
		// Without a tolerance the search hands over to the failure path.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// Element zero is read here, so the table needs at least one entry once tolerance is
		// nonzero.
		double first = SampleTable.points[0];
		Profiler.mark();

		do {
			double next = 0.0;
			int index;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				next = first - InterpolationSearch.tolerance * 0.001;
				index = start;
				// Skip the samples that lie below the first table value.
				while (index < count - 1
						&& SampleTable.points[index + 1] < first)
					index++;
				value = first;
				end = index;
			} else {
				// In the active phase a range spans the tolerance as a sample count: if toInt
				// gives 3 and start is 4, end is 6.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				end = index;
				if (index < count)
					next = SampleTable.points[index];
			}

			if (end >= count) {
				index = 0;
			} else {
				// CURRENT keeps value and START takes next; any other mode takes the midpoint, so
				// value 2 and next 4 give 3.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (next + value);
					else
						value = next;
				}

				if (InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < first)
					index = 1;
				else
					index = 0;

				if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
					InterpolationSearch.wrap(sampler, value, start,
							end);
				else
					InterpolationSearch.wrap(CurveSampler.current(),
							value, 0.0);
			}

			// Move on past the handled range, or one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
				start = end + 1;
			else
				start++;
		} while (start <= count - 1);
	}
}
