package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.SampleBuffer;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

/**
 * Pushes a range of sample rows into the cursor of a {@link SampleBuffer}.
 */
public class SampleInterpolator implements Runnable {
	
	/**
	 * row range handled by {@link #run()}, end exclusive
	 */
	public final int startIndex, endIndex;

	/**
	 * rows of samples pushed into the buffer
	 */
	public final double[][][] samples;

	/**
	 * flag passed along with every pushed sample
	 */
	public final boolean normalize;

	/**
	 * buffer whose cursor receives the samples
	 */
	public final SampleBuffer context;

	public SampleInterpolator(SampleBuffer context, final int startIndex, final int endIndex,
			final double[][][] samples, boolean normalize) {
		this.context = context;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.samples = samples;
		this.normalize = normalize;
	}

	@Override
	public void run() {
		// Each row in the range needs at least as many entries as the buffer length.
		for (int index = startIndex; index < endIndex; index++) {
			// the buffer length is read again on every step
			for (int k = 0; k < SampleBuffer.length(context); k++)
				SampleBuffer.cursor(context).push(
						samples[index][k], normalize);
		}
	}
	
	public void interpolateSamples(CurveSampler sampler, CurveFlattener flattener) {

		// A zero tolerance hands the whole job to wrap and skips the search below.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();

		// first value of the table
		double target = SampleTable.points[0];

		Profiler.mark();

		while (true) {
			double neighbor = 0.0;
			double value;
			int end;
			int last;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase neighbor sits just below target, by a thousandth of the
				// tolerance.
				neighbor = target - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the following point is still below the target
				while (end < count - 1 && SampleTable.points[end + 1] < target)
					end++;
				value = target;
				last = end;
			} else {
				// In the active phase the range spans tolerance rows from start, e.g. tolerance 4
				// and start 10 give rows 10 to 13.
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				last = end;
				// Past the table end neighbor stays 0.0 and the range is skipped below.
				if (end < count)
					neighbor = SampleTable.points[end];
			}

			if (last >= count) {
				end = 0;
			} else {
				// START keeps value, CURRENT takes neighbor, any other mode takes their midpoint.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (neighbor + value);
					else
						value = neighbor;
				}

				// end now only flags whether the range is emitted
				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target)
					end = 1;
				else
					end = 0;

				if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
					InterpolationSearch.wrap(sampler, value, start, last);
				else
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}

			// move past the handled range, otherwise move one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
				start = last + 1;
			else
				start++;

			// This is the only exit of the loop.
			if (start > count - 1)
				return;
		}
	}
}
