package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.render.FrameException;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

public final class SolverFailure extends FrameException {

	public SolverFailure (final String message) {
		super(message);
	}

	// No stack trace is captured for this failure.
	@Override public Throwable fillInStackTrace () {
		return this;
	}

	@Override public void searchBracket (final CurveSampler sampler, final CurveFlattener flattener) {
		// A zero shift hands the whole search to the unshifted path, and nothing below runs.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int count = sampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		do {
			double low = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// The shift is scaled by 0.001, so a first sample of 2.0 with shift 500 gives a
				// lower bound of 1.5.
				low = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next sample still lies before the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first)
					end++;
				value = first;
			}
			else {
				// The bracket spans floor(shift) samples: shift 3.7 from start 4 ends at 6.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count)
					low = SampleTable.points[end];
			}
			boolean bounded = false;
			// If the bracket runs past the last sample, nothing is committed for it.
			if (end < count) {
				// UPPER keeps the value, LOWER takes the lower bound, anything else the midpoint
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START)
						value = 0.5 * (low + value);
					else
						value = low;
				}
				bounded = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || bounded)
					InterpolationSearch.wrap(sampler, value, start, end);
				else
					InterpolationSearch.wrap(sampler.current(), value, 0.0);
			}
			// move past the bracket, or one sample on
			start = InterpolationSearch.phase == Phase.ACTIVE || bounded ? end + 1 : start + 1;
		} while (start <= count - 1);
	}
}
