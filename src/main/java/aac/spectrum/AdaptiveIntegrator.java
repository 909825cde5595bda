package aac.spectrum;

import lib.engine.core.state.Mode;
import lib.engine.core.state.Phase;
import lib.engine.core.util.MathUtil;
import lib.engine.core.Profiler;

import app.curve11.Sortable;

import samples.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AdaptiveIntegrator extends Sortable<AdaptiveIntegrator> {

	@Override
	public void integrateSegment(CurveSampler sampler, CurveFlattener target) {

		// Zero tolerance would make the fixed chunk floor(0) = 0 samples wide, so the index would
		// never advance; the whole segment goes to wrap instead.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int sampleIndex = 0;
		final int pointCount = CurveSampler.count();
		final double xStart = SampleTable.coordX[0];
		Profiler.begin();

		do {
			double xBound = 0.0;
			double xValue;
			int lastIndex;

			if (InterpolationSearch.phase != Phase.COUNT) {
				// Extend the chunk while the next sample stays below the first one
				xBound = xStart - InterpolationSearch.tolerance * 0.001;
				lastIndex = sampleIndex;
				while (lastIndex < pointCount - 1 && SampleTable.coordX[lastIndex + 1] < xStart) {
					lastIndex++;
				}
				xValue = xStart;
			} else {
				// Fixed-size chunk of floor(tolerance) samples
				lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + sampleIndex - 1;
				// Tolerance 4.0 at sampleIndex 8 covers samples 8 to 11.
				xValue = SampleTable.coordX[sampleIndex];
				if (lastIndex < pointCount) {
					xBound = SampleTable.coordX[lastIndex];
				}
			}

			// A last COUNT chunk running past the final sample is not passed on; moving the index
			// beyond the end stops the loop.
			if (lastIndex >= pointCount) {
				if (InterpolationSearch.phase == Phase.COUNT) {
					sampleIndex = lastIndex + 1;
				}
			} else {
				// START keeps the start value, END takes xBound, other modes the midpoint: xStart
				// 10, tolerance 2 gives 9.998 and 9.999.
				if (InterpolationSearch.mode != Mode.START) {
					if (InterpolationSearch.mode == Mode.END) {
						xValue = xBound;
					} else {
						xValue = 0.5 * (xBound + xValue);
					}
				}

				final boolean belowStart = InterpolationSearch.phase == Phase.THRESHOLD
						&& SampleTable.coordX[sampleIndex] < xStart;

				if (InterpolationSearch.phase == Phase.COUNT || belowStart) {
					InterpolationSearch.wrapRange(sampler, xValue, sampleIndex, lastIndex);
				} else {
					InterpolationSearch.wrapValue(CurveSampler.isReady(), xValue, 0.0);
				}

				// The phase is read again after the call; otherwise the same chunk is processed again
				if (InterpolationSearch.phase == Phase.COUNT || belowStart) {
					sampleIndex = lastIndex + 1;
				}
			}
		} while (sampleIndex <= pointCount - 1);
	}

}
