package app.search;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.mode.Mode;
import app.sampling.CurveSampler2;
import app4.SampleTable;

public class InterpolationSearcher extends CurveSampler2
{

	private static String[]	tags;

	public boolean	initiallyEnabled;
	public Mode		mode;

	public InterpolationSearcher(boolean enabled)
	{
		initiallyEnabled = enabled;
		mode = Mode.INITIAL;
	}

	public Mode getMode()
	{
		return mode;
	}

	public void setMode(boolean on)
	{
		if (!on)
			mode = Mode.OFF;
		else
			mode = Mode.ON;
	}

	public boolean isInitiallyEnabled()
	{
		return initiallyEnabled;
	}

	/**
	 * Walks the sample table from index 0, turning each run of samples into one wrap call, and
	 * stops once the start index passes the last sample.
	 */
	@Override
	public void sample(CurveSampler sampler, CurveFlattener target)
	{
		// A zero tolerance skips the walk and hands this searcher and the sampler to wrap in one
		// call.
		if (InterpolationSearch.tolerance == 0.0)
		{
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		int stop = CurveSampler.count();
		// The first sample stays the reference value for the whole walk.
		double last = SampleTable.points[0];
		Profiler.mark();
		while (true)
		{
			double stopV = 0.0;
			double startV;
			int stopI;
			// Outside the ACTIVE phase, stopV lies tolerance thousandths below last (last 5.0 with
			// tolerance 2.0 gives 4.998), and stopI extends over the following samples that are
			// below last.
			if (InterpolationSearch.phase != Phase.ACTIVE)
			{
				stopV = last - InterpolationSearch.tolerance * 0.001;
				stopI = start;
				// advance while the following sample is still below the first one
				while (stopI < stop - 1 && SampleTable.points[stopI + 1] < last)
					stopI++;
				startV = last;
			} else
			{
				// An ACTIVE window covers toInt(tolerance) samples: tolerance 3.0 from start 0
				// gives stopI 2, so samples 0 to 2.
				stopI = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				startV = SampleTable.points[start];
				if (stopI < stop)
					stopV = SampleTable.points[stopI];
			}
			boolean advance;
			// A window reaching past the last sample makes no wrap call.
			if (stopI >= stop)
				advance = false;
			else
			{
				// CURRENT keeps startV, START takes stopV, and any other mode uses the midpoint,
				// so 2.0 and 4.0 give 3.0.
				if (InterpolationSearch.mode != lib.base.core.state.Mode.CURRENT)
				{
					if (InterpolationSearch.mode != lib.base.core.state.Mode.START)
						startV = 0.5 * (stopV + startV);
					else
						startV = stopV;
				}
				// Only the ACTIVE phase, or a PENDING start sample below last, uses the range form
				// of wrap.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < last;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance)
					InterpolationSearch.wrap(sampler, startV, start, stopI);
				else
					InterpolationSearch.wrap(CurveSampler.current(), startV, 0.0);
			}
			// move past the processed range, or one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || advance)
				start = stopI + 1;
			else
				start++;
			// An ACTIVE window that overran sets start beyond stop, so the walk ends here.
			if (start > stop - 1)
				return;
		}
	}

}
