/*
 * Holds a page's title, attributes, description, page count, revision, path and locale, set once
 * by the constructor and read through getters. paginate walks the shared SampleTable.points array
 * in windows. The static InterpolationSearch tolerance, phase and mode decide each window's bounds
 * and value, and each window goes to one of the InterpolationSearch.wrap overloads.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.util.Map;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PageRecord
{

	/**
	 * The attributes map is stored by reference, so later changes the caller makes to it show
	 * through getAttributes.
	 */
	public PageRecord(String title, Map<String, String> attributes, String description, int pageCount,
			int revision, String path, String locale)
	{
		this.title = title;
		this.attributes = attributes;
		this.description = description;
		this.revision = revision;
		this.pageCount = pageCount;
		this.path = path;
		this.locale = locale;
	}

	//____________________________________________________________________________

	public String getTitle()
	{
		return title;
	}

	//____________________________________________________________________________

	public int getPageCount()
	{
		return pageCount;
	}

	//____________________________________________________________________________

	public String getPath()
	{
		return path;
	}

	//____________________________________________________________________________

	public String getLocale()
	{
		return locale;
	}

	//____________________________________________________________________________

	public Map<String, String> getAttributes()
	{
		return attributes;
	}

	//____________________________________________________________________________

	public String getDescription()
	{
		return description;
	}

	//____________________________________________________________________________

	public int getRevision()
	{
		return revision;
	}

	//____________________________________________________________________________

	//____________________________________________________________________________
	// INSTANCE VARIABLES
	//____________________________________________________________________________

	private String path;
	private String title;
	private String description;
	private String locale;
	private int pageCount;
	private int revision;
	private Map<String, String> attributes;

	//____________________________________________________________________________

	public void paginate(CurveSampler sampler, CurveFlattener target)
	{
		// A zero tolerance skips windowing and hands the record and sampler to a single wrap call.
		if (InterpolationSearch.tolerance == 0.0D)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int startIndex = 0;
		int count = CurveSampler.count();
		double firstValue = SampleTable.points[0];

		Profiler.mark();

		while (true)
		{
			double endValue = 0.0D;
			int endIndex;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				// Outside ACTIVE, the window grows while the next point stays below the first
				// sample, and endValue sits a thousandth of the tolerance below it.
				endValue = firstValue - InterpolationSearch.tolerance * 0.001D;
				endIndex = startIndex;
				while (endIndex < count - 1 && SampleTable.points[endIndex + 1] < firstValue)
				{
					endIndex++;
				}
				value = firstValue;
			}
			else
			{
				// In ACTIVE the window spans floor(tolerance) points: tolerance 3.7 at startIndex
				// 0 gives endIndex 2, and the next pass starts at 3.
				endIndex = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
				value = SampleTable.points[startIndex];
				if (endIndex < count)
				{
					endValue = SampleTable.points[endIndex];
				}
			}

			// only a window that was applied as a segment moves the start forward
			boolean advance = false;

			if (endIndex < count)
			{
				// CURRENT keeps the window's value, START takes endValue, and any other mode takes
				// the midpoint, e.g. 0.5 * (2.0 + 4.0) = 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT)
				{
					if (InterpolationSearch.mode != Mode.START)
					{
						value = 0.5D * (endValue + value);
					}
					else
					{
						value = endValue;
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[startIndex] < firstValue;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				{
					InterpolationSearch.wrap(sampler, value, startIndex, endIndex);
				}
				else
				{
					// A window that is not applied as a segment passes the sampler's current
					// element with a zero offset instead.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}
			}

			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
			{
				startIndex = endIndex + 1;
			}
			else
			{
				startIndex++;
			}

			// An ACTIVE window running past the last point makes no wrap call, and its jump past
			// count ends the loop here.
			if (startIndex > count - 1)
			{
				return;
			}
		}
	}
}
