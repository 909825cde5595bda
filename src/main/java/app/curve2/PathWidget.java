package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve8.NearestTargetGoal;

import app3.GoalFlag;

import app.path.World;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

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
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, points);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		// Walk the sample table chunk by chunk
		while (true)
		{
			double next = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// The span is given in milliseconds
				next = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
			}
			else
			{
				// The span is given as a number of samples
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				// Past the table end next stays 0.0, and no fit is made for this chunk.
				if (end < count)
					next = SampleTable.points[end];
			}

			boolean ranged = false;
			if (end < count)
			{
				// The mode picks the start value, the end value or their midpoint
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (next + value);
					else
						value = next;
				}

				// A range fit here needs the timed phase and a chunk starting below first.
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
					InterpolationSearch.wrap(points, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || ranged)
				start = end + 1;
			else
				start++;

			// The sample and ranged paths move start past end, any other one sample on; stop once
			// it passes the last sample.
			if (start > count - 1)
				return;
		}
	}
}
