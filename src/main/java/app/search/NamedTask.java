/*
 * Runs subclass work under a fixed, formatted thread name and can hand ranges of sample indices
 * from SampleTable.points to InterpolationSearch. run() renames the current thread, calls
 * doWork(), then restores the previous name. scheduleRange walks the samples from index zero,
 * groups them into ranges according to InterpolationSearch's phase, mode and tolerance, and passes
 * each range or single value to an InterpolationSearch.wrap overload.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;
import engine.world.spectrum.Formatter;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class NamedTask implements Runnable
{
	public final String threadName;

	public NamedTask(final String format, final Object... args)
	{
		threadName = Formatter.format(format, args);
	}

	@Override
	public final void run()
	{
		// The previous name is saved so the finally block restores it even when doWork throws.
		final String saveThreadName = Thread.currentThread().getName();
		Thread.currentThread().setName(threadName);
		try {
			doWork();
		} finally { Thread.currentThread().setName(saveThreadName); }
	}

	public abstract void doWork();

	public void scheduleRange(final CurveSampler curve,
	                          final CurveFlattener flattener)
	{
		// A zero tolerance hands the whole task and curve to InterpolationSearch at once, with no
		// per-range loop.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}

		int start = 0;
		final int len = CurveSampler.count();
		final double input0 = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double min = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				min = input0 - InterpolationSearch.tolerance * 0.001;
				// extend the range over all following samples below the first one
				end = start;
				while(end < len - 1 && SampleTable.points[end + 1] < input0) {
					++end;
				}
				value = input0;
			} else {
				// In the active phase each range spans floor(tolerance) samples, e.g. tolerance
				// 4.7 at start 0 gives end 3.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < len) {
					min = SampleTable.points[end];
				}
			}

			final boolean ranged;
			// A range that would run past the last sample is not scheduled.
			if(end >= len) {
				ranged = false;
			} else {
				if(InterpolationSearch.mode != Mode.CURRENT) {
					// START takes min as the value, any mode other than CURRENT or START takes the
					// midpoint of min and value, and CURRENT leaves value unchanged.
					value = InterpolationSearch.mode != Mode.START ? 0.5 * (min + value) : min;
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < input0;
				if(InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(curve, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// outside the fixed phase a scheduled range advances the start index past it, any other
			// pass one sample on
			start = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
			// Ends once the next start index falls past the last sample.
			if(start > len - 1) {
				return;
			}
		}
	}
}
