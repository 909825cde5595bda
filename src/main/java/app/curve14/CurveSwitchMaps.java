/*
 * Walks the samples in SampleTable window by window and passes one value per window to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch drive it:
 * zero tolerance hands everything to wrap at once, phase decides how a window's end index is
 * found, and mode picks the emitted value. The target stays fixed at the first sample.
 */
package app.curve14;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app4.SampleTable;

public class CurveSwitchMaps {

	private static String[] tokenNames;

	public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int xformCount = 0;
		final int pointCount = CurveSampler.count();
		double targetValue = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double newVal0 = 0.0;
			double newVal1;
			int fallbackSearch;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE the lower value sits a thousandth of the tolerance below the
				// target, e.g. target 5.0 and tolerance 2.0 give 4.998.
				newVal0 = targetValue - InterpolationSearch.tolerance * 0.001;
				fallbackSearch = xformCount;
				// advance to the last point that still lies below the target
				while (fallbackSearch < pointCount - 1
						&& SampleTable.points[fallbackSearch + 1] < targetValue) {
					fallbackSearch++;
				}
				newVal1 = targetValue;
			} else {
				// In ACTIVE a window spans toInt(tolerance) points: tolerance 3.0 from start 0
				// ends at index 2, so the next start is 3.
				fallbackSearch = MathUtil.toInt(InterpolationSearch.tolerance) + xformCount - 1;
				newVal1 = SampleTable.points[xformCount];
				if (fallbackSearch < pointCount) {
					newVal0 = SampleTable.points[fallbackSearch];
				}
			}
			boolean emitCandidate;
			// Only the ACTIVE branch can reach an end index past the table, because the forward
			// scan stops at the last point; nothing is emitted and the next start then ends the
			// loop.
			if (fallbackSearch >= pointCount) {
				emitCandidate = false;
			} else {
				// choose the value to emit according to the current mode
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START take the midpoint, e.g. 2.0 and 4.0
						// give 3.0.
						newVal1 = 0.5 * (newVal0 + newVal1);
					} else {
						newVal1 = newVal0;
					}
				}
				emitCandidate = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[xformCount] < targetValue;
				if (InterpolationSearch.phase == Phase.ACTIVE || emitCandidate) {
					InterpolationSearch.wrap(sampler, newVal1, xformCount, fallbackSearch);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), newVal1, 0.0);
				}
			}
			// without an emitted range the start index moves one sample on
			int nextStart;
			if (InterpolationSearch.phase != Phase.ACTIVE && !emitCandidate) {
				nextStart = xformCount + 1;
			} else {
				nextStart = fallbackSearch + 1;
			}
			xformCount = nextStart;
			if (nextStart > pointCount - 1) {
				return;
			}
		}
	}

}
