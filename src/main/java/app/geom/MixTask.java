/*
 * Writes a shared sample array through a FrameData writer over a range of rows, from rowStart up
 * to but not including rowEnd. A separate scan walks SampleTable points in runs, picks a value for
 * each run by the search mode, and passes each run to InterpolationSearch.wrap until it moves past
 * the last point.
 */
package app.geom;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.codec2.FrameData;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;
import app4.SampleTable;

public class MixTask implements Runnable
{
	private static String[] labels;

	/**
	 * First row written; rowEnd is exclusive, so equal bounds write nothing.
	 */
	public final int rowStart;
	public final int rowEnd;
	public final FrameData mixer;
	public final double[] samples;
	public final boolean reverse;




	public MixTask(final FrameData mixer, final int rowStart, final int rowEnd, final double[] samples, final boolean reverse)
	{
		this.mixer = mixer;
		this.rowStart = rowStart;
		this.rowEnd = rowEnd;
		this.samples = samples;
		this.reverse = reverse;
	}




	@Override
	public void run()
	{
		int row;

		row = rowStart;

		while (row < rowEnd)
		{
			int column;

			int offset;

			// Each write lands at row times stride plus column times spacing; for example, stride
			// 10 and spacing 2 put row 3, column 4 at 38.
			offset = row * FrameData.getStride(mixer);

			for (column = 0; column < FrameData.getLength(mixer); column++)
			{
				FrameData.getWriter(mixer).write(samples, offset + column * FrameData.getSpacing(mixer), reverse);
			}

			row++;
		}
	}




	public void interpolate(final CurveSampler sampler, final CurveFlattener target)
	{
		// A zero tolerance hands the whole job to the wrap overload that takes this task, and the
		// scan is skipped.
		if (InterpolationSearch.tolerance == 0.0D)
		{
			InterpolationSearch.wrap(this, sampler);

			return;
		}

		int start;

		start = 0;

		final int count;

		count = CurveSampler.count();

		final double first;

		first = SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double low;

			low = 0.0D;

			int index;

			double value;

			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The lower bound sits a thousandth of the tolerance below the first point.
				low = first - InterpolationSearch.tolerance * 0.001D;

				// skip the samples that still lie below the first one
				for (index = start; index < (count - 1); index++)
				{
					if (SampleTable.points[index + 1] < first)
					{
						continue;
					}

					break;
				}

				value = first;

				end = index;
			}
			else
			{
				// A run covers the integer part of the tolerance in points; for example, tolerance
				// 4 from start 0 ends at index 3.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;

				value = SampleTable.points[start];

				end = index;

				if (index < count)
				{
					low = SampleTable.points[index];
				}
			}

			// true when the current run is filled and the scan moves past it
			boolean advance;

			if (end >= count)
			{
				advance = false;
			}
			else
			{
				// CURRENT keeps the value, START takes the lower bound, and any other mode takes
				// the midpoint of the two.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
					{
						value = low;
					}
					else
					{
						value = 0.5D * (low + value);
					}
				}

				advance = (InterpolationSearch.phase == Phase.PENDING) && (SampleTable.points[start] < first);

				if ((InterpolationSearch.phase == Phase.ACTIVE) || (advance))
				{
					InterpolationSearch.wrap(sampler, value, start, end);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			// A filled run moves start past its end; otherwise start moves one point.
			if ((InterpolationSearch.phase == Phase.ACTIVE) || (advance))
			{
				start = end + 1;
			}
			else
			{
				start++;
			}

			if (start > (count - 1))
			{
				return;
			}
		}
	}
}
