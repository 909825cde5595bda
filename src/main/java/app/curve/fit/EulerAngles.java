/*
 * Holds three immutable angles, each reduced modulo 360 with NaN or infinite input stored as zero,
 * and converts them to and from a three-element list. The approximate method walks the shared
 * sample table in windows and picks a value for each window by search phase and mode. It then
 * passes that value to a search wrap call; with zero tolerance it hands the whole object over in
 * one call.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.FloatBox;

import app.sampling.EmptyElement;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class EulerAngles
{
	public EulerAngles(float x, float y, float z)
	{
		// Float remainder keeps the sign, so 725 becomes 5 and -370 becomes -10, always strictly
		// between -360 and 360.
		angleX = Float.isInfinite(x) || Float.isNaN(x) ? 0.0f : x % (360.0f);
		angleY = Float.isInfinite(y) || Float.isNaN(y) ? 0.0f : y % (360.0f);
		angleZ = Float.isInfinite(z) || Float.isNaN(z) ? 0.0f : z % (360.0f);
	}

	public EulerAngles(EmptyElement l)
	{
		// Elements 0, 1 and 2 become X, Y and Z and get the same reduction as the float
		// constructor.
		this(l.getFloat(0), l.getFloat(1), l.getFloat(2));
	}

	public EmptyElement toList()
	{
		EmptyElement l = new EmptyElement();
		l.add(FloatBox.valueOf(angleX));
		l.add(FloatBox.valueOf(angleY));
		l.add(FloatBox.valueOf(angleZ));
		return l;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof EulerAngles)
		{
			EulerAngles angles = (EulerAngles)obj;

			// Float == treats 0.0 and -0.0 as equal, and NaN cannot reach here because the
			// constructor replaces it.
			return (angleX == angles.angleX)
				&& (angleY == angles.angleY)
				&& (angleZ == angles.angleZ)
				;
		}
		return false;
	}

	public float getAngleX()
	{
		return angleX;
	}
	public float getAngleY()
	{
		return angleY;
	}
	public float getAngleZ()
	{
		return angleZ;
	}

	public void approximate(CurveSampler sampler, CurveFlattener flattener)
	{
		if(InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int searchStartIndex = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];

		Profiler.mark();

		while(true)
		{
			double targetDistance = 0.0;
			double x;
			int upperBound;

			if(InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside the active phase the window ends at the last index whose next point is
				// still below the first point.
				targetDistance = first - InterpolationSearch.tolerance * 0.001;
				int index = searchStartIndex;
				while(index < (count - 1) && SampleTable.points[(index + 1)] < first)
				{
					index++;
				}
				x = first;
				upperBound = index;
			}
			else
			{
				// The window spans floor(tolerance) points, so tolerance 3.7 with start 2 gives
				// upper bound 4.
				upperBound = MathUtil.floor(InterpolationSearch.tolerance) + searchStartIndex - 1;
				x = SampleTable.points[searchStartIndex];
				if(upperBound < count)
				{
					targetDistance = SampleTable.points[upperBound];
				}
			}

			boolean matched = false;

			// A window past the table's end makes no wrap call and only advances.
			if(upperBound < count)
			{
				// the value is kept, replaced by the lower one or averaged with it, depending on the mode
				if(InterpolationSearch.mode != Mode.CURRENT)
				{
					if(InterpolationSearch.mode != Mode.START)
						x = 0.5 * (targetDistance + x);
					else
						x = targetDistance;
				}

				matched = InterpolationSearch.phase == Phase.PENDING
					&& SampleTable.points[searchStartIndex] < first;

				if(InterpolationSearch.phase == Phase.ACTIVE || matched)
				{
					InterpolationSearch.wrap(sampler, x, searchStartIndex, upperBound);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), x, 0.0);
				}
			}

			// A windowed call jumps past its window; otherwise the start moves by one.
			int next = (InterpolationSearch.phase == Phase.ACTIVE || matched) ? upperBound + 1 : searchStartIndex + 1;
			searchStartIndex = next;
			if(next > (count - 1))
				return;
		}
	}

	private static String[] labels;

	public final float angleX;
	public final float angleY;
	public final float angleZ;
}
