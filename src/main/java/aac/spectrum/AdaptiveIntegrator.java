/*
 * Integrates a sampled curve segment chunk by chunk, walking SampleTable.points from index 0 and
 * handing each chunk, or a single point, to InterpolationSearch.wrap. Chunk bounds depend on
 * InterpolationSearch.phase and tolerance, and a zero tolerance hands the whole sampler over in
 * one call.
 */
package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve11.Sortable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AdaptiveIntegrator extends Sortable<AdaptiveIntegrator> {

	@Override
	public void integrateSegment(CurveSampler sampler, CurveFlattener target) {

		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int sampleIndex = 0;
		final int pointCount = CurveSampler.count();
		final double xStart = SampleTable.points[0];
		Profiler.mark();

		do {
			double xBound = 0.0;
			double xValue;
			int lastIndex;

			// Outside ACTIVE, xBound is the first sample lowered by a thousandth of tolerance, so
			// xStart 2.0 with tolerance 5 gives 1.995.
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Extend the chunk while the next sample stays below the first one
				xBound = xStart - InterpolationSearch.tolerance * 0.001;
				lastIndex = sampleIndex;
				while (lastIndex < pointCount - 1 && SampleTable.points[lastIndex + 1] < xStart) {
					lastIndex++;
				}
				xValue = xStart;
			} else {
				// Fixed-size chunk of floor(tolerance) samples
				lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + sampleIndex - 1;
				xValue = SampleTable.points[sampleIndex];
				if (lastIndex < pointCount) {
					xBound = SampleTable.points[lastIndex];
				}
			}

			// Only the fixed-size branch can pass the last index, so jumping past lastIndex ends
			// the loop with that chunk left unprocessed.
			if (lastIndex >= pointCount) {
				if (InterpolationSearch.phase == Phase.ACTIVE) {
					sampleIndex = lastIndex + 1;
				}
			} else {
				// Mode picks the x passed on: CURRENT keeps xValue, START takes xBound, and any
				// other mode takes the midpoint, so 1.0 and 3.0 give 2.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						xValue = xBound;
					} else {
						xValue = 0.5 * (xBound + xValue);
					}
				}

				final boolean belowStart = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[sampleIndex] < xStart;

				if (InterpolationSearch.phase == Phase.ACTIVE || belowStart) {
					InterpolationSearch.wrap(sampler, xValue, sampleIndex, lastIndex);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), xValue, 0.0);
				}

				// The phase is read again after the call; otherwise the start moves one sample on
				if (InterpolationSearch.phase == Phase.ACTIVE || belowStart) {
					sampleIndex = lastIndex + 1;
				} else {
					sampleIndex++;
				}
			}
		} while (sampleIndex <= pointCount - 1);
	}

}
