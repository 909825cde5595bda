/*
 * Tracks how long a creature has been near its target and, in followPath, walks the shared sample
 * table in spans for the interpolation search. tick reads a timestamp and an option from the
 * creature's blackboard and counts ticks spent near the target; when the count passes the capacity
 * or the timestamp expires, it clears both entries and stores the context's end key under its
 * start key. followPath reads the static search settings to decide span width, value and which
 * wrap overload gets each span.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.Blackboard;

import app.curve18.CurveSampler;
import app.curve18.Option;

import app.math.InterpolationSearch;
import app.math.Keys;

public class PathFollower extends BaseFilter<Creature>
{
	private static String[] labels;
	private final int capacity;
	private final int targetIndex;
	private int stepCount;

	public PathFollower(int capacity, int targetIndex)
	{
		super(ImmutableMap.of(Keys.OPTION,
				Defaults.NONE, Keys.TIMESTAMP, Defaults.NONE));
		// Stored capacity is twenty times the argument, so passing 5 allows a stepCount up to 100
		// before a reset.
		this.capacity = (20 * capacity);
		this.stepCount = 0;
		this.targetIndex = targetIndex;
	}

	@Override
	public void tick(Context2 ctx, Creature creature, long now)
	{
		Blackboard blackboard = creature.getStore();
		// Timed out once the stored timestamp plus 300 is at or before now.
		boolean timeout = (Long) blackboard.find(Keys.TIMESTAMP).get() + 300 <= now;

		if (this.stepCount > this.capacity || timeout)
		{
			blackboard.remove(Keys.TIMESTAMP);
			blackboard.remove(Keys.OPTION);
			blackboard.put(ctx.startKey(), ctx.endKey());
			// Resetting here means the next counting run starts from zero.
			this.stepCount = 0;
		}
		else
		{
			if (((Option) blackboard.find(Keys.OPTION).get())
					.getState().isNear(creature.getPosition(), this.targetIndex))
				this.stepCount += 1;
		}
	}

	@Override
	public void followPath(CurveSampler path, CurveFlattener hitXscale)
	{
		// A zero tolerance hands the whole path to the search in one call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, path);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		double target = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double next = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase the span grows from start while the next sample is
				// below the target.
				next = target - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < target)
					end++;
				value = target;
			}
			else
			{
				// In the active phase the span is floor(tolerance) samples wide, e.g. tolerance
				// 4.0 from start 0 gives end 3.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
					next = SampleTable.points[end];
			}

			boolean matched = false;
			if (end < count)
			{
				// CURRENT keeps value, START takes next, and any other mode uses their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (next + value);
					else
						value = next;
				}
				matched = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < target;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched)
					InterpolationSearch.wrap(path, value, start, end);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			// Move past the found span; otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched)
				start = end + 1;
			else
				start++;
			// The loop ends once start passes the last sample index.
			if (start > count - 1)
				return;
		}
	}
}
