package app.curve2;

import engine.core.util.Profiler;
import engine.core.util.flow.Mode;
import engine.core.util.flow.Phase;
import engine.core.util.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve8.NearestTargetGoal;

import app3.GoalFlag;

import app.path.World;

import app4.SampleTable;

import app5.Curves.CurveFlattener;

import app7.Segments.CurveSampler;

import app.math.InterpolationSearch;

public class PathWidget extends NearestTargetGoal
{
	private static String[] names;

	public PathWidget(World world, Class<? extends Creature> type, float speed, float flow)
	{
		super(world, type, speed, flow);
		setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
	}

	@Override
	public void fitSegment(CurveSampler points, CurveFlattener r)
	{
		// Without a span the whole curve is fitted at once
		if (InterpolationSearch.span == 0.0)
		{
			InterpolationSearch.fitWhole(this, points);
			return;
		}

		int start = 0;
		int count = CurveSampler.sampleCount();
		double first = SampleTable.values[0];
		Profiler.start();

		// Walk the sample table chunk by chunk
		while (true)
		{
			double next = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.SAMPLES)
			{
				// The span is given in milliseconds
				next = first - InterpolationSearch.span * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.values[end + 1] < first)
					end++;
				value = first;
			}
			else
			{
				// The span is given as a number of samples
				end = MathUtil.floor(InterpolationSearch.span) + start - 1;
				value = SampleTable.values[start];
				// Past the table end next stays 0.0, and no fit is made for this chunk.
				if (end < count)
					next = SampleTable.values[end];
			}

			boolean ranged = false;
			if (end < count)
			{
				// The mode picks the start value, the end value or their midpoint
				if (InterpolationSearch.mode != Mode.START)
				{
					if (InterpolationSearch.mode != Mode.END)
						value = 0.5 * (next + value);
					else
						value = next;
				}

				// A range fit here needs the timed phase and a chunk starting below first.
				ranged = InterpolationSearch.phase == Phase.TIMED && SampleTable.values[start] < first;

				if (InterpolationSearch.phase == Phase.SAMPLES || ranged)
					InterpolationSearch.fitRange(points, value, start, end);
				else
					InterpolationSearch.fitPoint(CurveSampler.current(), value, 0.0);
			}

			if (InterpolationSearch.phase == Phase.SAMPLES || ranged)
				start = end + 1;

			// Only the sample and ranged paths move start forward; stop once it passes the last
			// sample.
			if (start > count - 1)
				return;
		}
	}
}
