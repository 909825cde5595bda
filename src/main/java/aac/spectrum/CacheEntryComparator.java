/*
 * Orders rows by the date stored under a key and walks the shared sample points in windows,
 * passing each window to InterpolationSearch. compare reads both rows' slots and orders the dates,
 * while prune reads the static tolerance, phase and mode settings to size each window and pick its
 * value.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Comparator;
import java.util.Date;

import app.codec.Row;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.Slot;

public final class CacheEntryComparator implements Comparator<Row>
{
	private static String keys[];

	public final String key;

	public CacheEntryComparator(String key)
	{
		this.key = key;
	}

	@Override
	public int compare(Row r1, Row r2)
	{
		// A missing slot is treated as the current time, so that row sorts as "now".
		Slot slot1 = r1.lookup(key);
		Slot slot2 = r2.lookup(key);
		
		Date d1;
		
		if (slot1 != null)
		{
			d1 = slot1.toDate();
		}
		else
		{
			d1 = new Date();
		}

		Date d2;

		if (slot2 == null)
		{
			d2 = new Date();
		}
		else
		{
			d2 = slot2.toDate();
		}
		
		// The reversal applies only when both slots exist and both dates are before the current
		// time; otherwise dates sort ascending.
		if (slot1 != null && slot2 != null)
		{
			long dt1 = d1.getTime() - new Date().getTime();
			
			long dt2 = d2.getTime() - new Date().getTime();
			
			// both dates lie in the past: the later one comes first
			if (dt1 < 0 && dt2 < 0)
			{
				return d2.compareTo(d1);
			}
		}
		
		return d1.compareTo(d2);
	}

	public void prune(CurveSampler sampler, CurveFlattener flattener)
	{
		// A zero tolerance hands the whole job to one call and skips the window loop.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			
			return;
		}
		
		int lo = 0;
		
		int n = CurveSampler.count();
		
		// pt1 stays the first sample point for every pass of the loop.
		double pt1 = SampleTable.points[0];

		Profiler.mark();
		
		do
		{
			double pt2 = 0.0;
			
			double value;
			
			int k;
			
			int hi;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				pt2 = pt1 - InterpolationSearch.tolerance * 0.001;

				k = lo;
				
				// advance while the next point still lies below pt1
				while (k < n - 1 && SampleTable.points[k + 1] < pt1)
				{
					++k;
				}
				
				value = pt1;
				
				hi = k;
			}
			else
			{
				// The window spans toInt(tolerance) points from lo; with tolerance 3 and lo 0, hi
				// is 2 and pt2 is points[2].
				k = MathUtil.toInt(InterpolationSearch.tolerance) + lo - 1;

				value = SampleTable.points[lo];
				
				hi = k;

				if (k < n)
				{
					pt2 = SampleTable.points[k];
				}
			}

			// A window running past the last point is not passed on, and k is cleared so the loop
			// can end.
			if (hi >= n)
			{
				k = 0;
			}
			else
			{
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode == Mode.START)
					{
						value = pt2;
					}
					else
					{
						value = 0.5 * (pt2 + value);
					}
				}

				// k is reused as a flag: 1 when the first point of the range lies below pt1
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[lo] < pt1)
				{
					k = 1;
				}
				else
				{
					k = 0;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || k != 0)
				{
					InterpolationSearch.wrap(sampler, value, lo, hi);
				}
				else
				{
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Active or flagged windows jump past hi; other windows move forward by one point.
			if (InterpolationSearch.phase == Phase.ACTIVE || k != 0)
			{
				lo = hi + 1;
			}
			else
			{
				++lo;
			}
		}
		while (lo <= n - 1);
	}
}
