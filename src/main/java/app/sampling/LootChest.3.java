package app.sampling;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve5.BaseContainerScreen;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LootChest extends BaseContainerScreen {
	private static final double BASE_TOLERANCE = 0.001;

	@Override
	public void solveSegment(CurveSampler sampler, CurveFlattener target) {
		// Without a tolerance the sampler is handed over as a whole.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int count = sampler.count();
		final double atStart = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double next = 0.0;
			double value;
			int candidate;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Modes other than START read next; here it is the first sample lowered by
				// tolerance thousandths, so tolerance 5 gives atStart - 0.005.
				next = atStart - InterpolationSearch.tolerance * BASE_TOLERANCE;
				// Advance while the following sample still lies below the first one.
				candidate = start;
				while (candidate < count - 1 && SampleTable.points[candidate + 1] < atStart) {
					candidate++;
				}
				value = atStart;
			} else {
				// Fixed-size segments of floor(tolerance) samples.
				candidate = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				// With tolerance 4.7 and start 8, candidate is 11, so the segment covers samples 8
				// to 11 and the next one starts at 12.
				value = SampleTable.points[start];
				if (candidate < count) {
					next = SampleTable.points[candidate];
				}
			}
			boolean hit = false;
			if (candidate < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Midpoint of the start value and next, so 2.0 and 6.0 give 4.0.
						value = 0.5 * (next + value);
					} else {
						value = next;
					}
				}
				// Outside ACTIVE, a range is emitted only while PENDING and the start sample lies
				// below the first sample; otherwise a single point is emitted.
				hit = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < atStart;
				if (InterpolationSearch.phase == Phase.ACTIVE || hit) {
					InterpolationSearch.wrap(sampler, value, start, candidate);
				} else {
					InterpolationSearch.wrap(sampler.current(), value, 0.0);
				}
			}
			// The next segment starts after this one only once it has been emitted as a range.
			final int following = (InterpolationSearch.phase == Phase.ACTIVE || hit) ? candidate + 1 : start;
			start = following;
			// Stops once the next start passes the last sample index.
			if (following > count - 1) {
				return;
			}
		}
	}
}
