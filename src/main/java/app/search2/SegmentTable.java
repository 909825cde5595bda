/*
 * Provides a direction-to-offset table, two standalone tests, and a walk over SampleTable.points
 * that picks a range and a value per step from the shared InterpolationSearch settings and passes
 * them to InterpolationSearch.wrap.
 */
package app.search2;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.curve20.World;

import app2.Direction;

import app.curve14.VoxelShape;

import app4.SampleTable;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SegmentTable
{
	private static String[] keys;

	public SegmentTable()
	{
	}

	// Eight {x, y} offsets built from the given direction and its derived directions.
	public static int[][] buildTable(Direction dir)
	{
		Direction right = dir.turnRight();
		Direction left = dir.turnLeft();
		// back is two left turns from dir; rows 2 to 5 each sum two of these offsets.
		Direction back = left.turnLeft();
		int table[][] = new int[8][];
		table[0] = new int[] { right.getX(), right.getY() };
		table[1] = new int[] { left.getX(), left.getY() };
		table[2] = new int[] { back.getX() + right.getX(), back.getY() + right.getY() };
		table[3] = new int[] { back.getX() + left.getX(), back.getY() + left.getY() };
		table[4] = new int[] { dir.getX() + right.getX(), dir.getY() + right.getY() };
		table[5] = new int[] { dir.getX() + left.getX(), dir.getY() + left.getY() };
		table[6] = new int[] { back.getX(), back.getY() };
		table[7] = new int[] { dir.getX(), dir.getY() };
		return table;
	}

	// True only for a finite value below 1.0; NaN gives false.
	public static boolean isFiniteBelowOne(double value)
	{
		int result;
		// The isInfinite test is what rejects negative infinity, which is below 1.0.
		if (Double.isInfinite(value) || !(value < 1.0))
			result = 0;
		else
			result = 1;
		return result != 0;
	}

	public static boolean matchesAll(World world, Creature creature, BoundingBox br)
	{
		// An empty collision stream also gives true, since allMatch holds vacuously.
		return world.getCollisions(creature, br).allMatch(VoxelShape::isEmpty);
	}

	public void processSegments(CurveSampler sampler, CurveFlattener out)
	{
		// Zero tolerance skips the walk and hands this table and the sampler straight to wrap.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int end = CurveSampler.count();
		final double mult = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double lower = 0.0;
			int index;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				lower = mult - InterpolationSearch.tolerance * 0.001;
				index = start;
				// advance while the next sample is still below the first one
				while (index < end - 1 && SampleTable.points[index + 1] < mult)
					index++;
				value = mult;
				last = index;
			}
			else
			{
				// Active phase takes a fixed window: if toInt gives 3 and start is 5, samples 5 to
				// 7 form the range and the next start is 8.
				index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = index;
				if (index < end)
					lower = SampleTable.points[index];
			}
			// A window past the end gets no wrap call; from here index is only a flag choosing the
			// wrap form.
			if (last >= end)
				index = 0;
			else
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					// Mode START uses lower; other non-CURRENT modes take the midpoint, so lower 2
					// and value 4 give 3.
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (lower + value);
					else
						value = lower;
				}
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < mult)
					index = 1;
				else
					index = 0;
				if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
					InterpolationSearch.wrap(sampler, value, start, last);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			int next;
			// Only a range-based wrap jumps past last; otherwise the walk moves one sample on,
			// ending once start would pass the final index.
			if (InterpolationSearch.phase == Phase.ACTIVE || index != 0)
				next = last + 1;
			else
				next = start + 1;
			start = next;
			if (next > end - 1)
				return;
		}
	}
}
