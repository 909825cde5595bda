/*
 * Builds cubic curve segments tied to a shared context, and splits a sampled curve into runs that
 * it passes to InterpolationSearch.wrap. The settings come from InterpolationSearch's static
 * fields and the sample positions from SampleTable.points. flatten moves start forward until it
 * passes the last sample index.
 */
package render.flatten;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import app.codec.Interpolator2;

import transform.AffineTransform2;

import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;

import app.pathing.BlockPos;

import app.curve7.CubicSegment;
import app.audio.resample2.SegmentSampler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFlattener implements SegmentSampler {

	private static String[] stringTable;

	/**
	 * Passed to every CubicSegment this class creates.
	 */
	private final BlockPos context;

	public CurveFlattener(BlockPos context) {
		this.context = context;
	}

	public Particle createCurve(final Interpolator2 interpolator, 
								final AffineTransform2 C, 
								final double x1, final double y1, 
								final double x2, final double y2, 
								final double x3, final double y3) 
	{
		return new CubicSegment(C, x1, y1, x2, y2, x3, y3, context, null);
	}

	@Override
	public Particle createCurve(final Callback callback, 
								final AffineTransform2 C, 
								final double x1, final double y1, 
								final double x2, final double y2, 
								final double x3, final double y3) 
	{
		// Any Callback that is not an Interpolator2 makes this cast throw ClassCastException.
		return createCurve((Interpolator2) callback, C, x1, y1, x2, y2, x3, y3);
	}

	public void flatten(final CurveSampler sampler, final app.geom.CurveFlattener output) {
		// without a tolerance the whole sampler is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int nsamples = CurveSampler.count();
		final double resampleLeft = SampleTable.points[0];
		Profiler.mark();

		for (;;) {
			double sampleRight = 0.0;
			double sampleValue;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// tolerance is scaled by 0.001 here; a tolerance of 5 and a first sample of 2.0
				// give 1.995.
				sampleRight = resampleLeft - InterpolationSearch.tolerance * 0.001;

				// locate the last sample below the first one
				int kk = start;
				while (kk < nsamples - 1 && SampleTable.points[kk + 1] < resampleLeft) {
					kk++;
				}
				sampleValue = resampleLeft;
				end = kk;
			} else {
				// fixed-size window of samples
				end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
				sampleValue = SampleTable.points[start];
				if (end < nsamples) {
					sampleRight = SampleTable.points[end];
				}
			}

			// when set, the next pass starts one sample on
			boolean stay;
			if (end < nsamples) {
				// CURRENT keeps the window's value, START takes the right edge, and any other mode
				// takes the midpoint, so a value of 2 and a right edge of 6 give 4.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						sampleValue = 0.5 * (sampleRight + sampleValue);
					} else {
						sampleValue = sampleRight;
					}
				}

				final boolean below = InterpolationSearch.phase == Phase.PENDING
						&& SampleTable.points[start] < resampleLeft;
				if (InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, sampleValue, start, end);
				} else {
					// The current sampler is wrapped at the chosen value, without the sample
					// range.
					InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
				}
				stay = InterpolationSearch.phase != Phase.ACTIVE && !below;
			} else {
				// This is reached only in the active phase, since the scan never moves end past
				// nsamples - 1; such a window is not wrapped.
				stay = InterpolationSearch.phase != Phase.ACTIVE;
			}

			// end is inclusive, so the next pass starts one past it unless stay moves the start one
			// sample on.
			start = stay ? start + 1 : end + 1;
			if (start > nsamples - 1) {
				return;
			}
		}
	}

}
