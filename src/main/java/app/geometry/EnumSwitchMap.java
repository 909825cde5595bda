package app.geometry;

import a.b.c.f.ao;
import a.b.c.f.ap;
import a.b.c.j.d;
import a.b.c.m;

import ai.memory.goal.Kind;

import app4.ShapeCoords.SampleTable;

import app5.Curves.CurveFlattener;

import app7.PaintSupport.CurveSampler;

import app.math.InterpolationSearch;

public class EnumSwitchMap
{
	private static String[] names;
	public static final int[] $SwitchMap$ai$memory$goal$Kind;

	static
	{
		// Sized from the runtime enum so any ordinal indexes it; constants without a case keep 0.
		$SwitchMap$ai$memory$goal$Kind = new int[Kind.values().length];
		// constants missing from the enum at runtime are skipped
		try
		{
			$SwitchMap$ai$memory$goal$Kind[Kind.FIRST.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$ai$memory$goal$Kind[Kind.SECOND.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$ai$memory$goal$Kind[Kind.THIRD.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$ai$memory$goal$Kind[Kind.FOURTH.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
	}

	public void scanValues(CurveSampler path, CurveFlattener target)
	{
		if (InterpolationSearch.step == 0.0)
		{
			InterpolationSearch.handleAll(this, path);
			return;
		}
		int start = 0;
		int count = CurveSampler.getCount();
		// Reads samples[0] before any check, so the sample table must not be empty.
		double first = SampleTable.samples[0];
		m.a();
		while (true)
		{
			double lower = 0.0;
			double value;
			int end;
			if (InterpolationSearch.mode != ap.a)
			{
				// Sits just below first, e.g. first 2.0 and step 10 give 1.99.
				lower = first - InterpolationSearch.step * 0.001;
				end = start;
				// move to the last sample that still lies before the first one
				while (end < count - 1 && SampleTable.samples[end + 1] < first)
				{
					end++;
				}
				value = first;
			}
			else
			{
				end = d.a(InterpolationSearch.step) + start - 1;
				value = SampleTable.samples[start];
				if (end < count)
				{
					lower = SampleTable.samples[end];
				}
			}
			boolean advance;
			// An end past the last sample means nothing is handled on this pass.
			if (end >= count)
			{
				advance = false;
			}
			else
			{
				if (InterpolationSearch.interpolation != ao.a)
				{
					if (InterpolationSearch.interpolation == ao.c)
					{
						value = lower;
					}
					else
					{
						// Midpoint, e.g. lower 1.0 and value 3.0 give 2.0.
						value = 0.5 * (lower + value);
					}
				}
				advance = InterpolationSearch.mode == ap.b && SampleTable.samples[start] < first;
				if (InterpolationSearch.mode == ap.a || advance)
				{
					InterpolationSearch.handleRange(path, value, start, end);
				}
				else
				{
					InterpolationSearch.handleValue(CurveSampler.getOutput(), value, 0.0);
				}
			}
			// The start index moves forward only in mode ap.a or when advance is set.
			if (InterpolationSearch.mode == ap.a || advance)
			{
				start = end + 1;
			}
			if (start > count - 1)
			{
				return;
			}
		}
	}
}
