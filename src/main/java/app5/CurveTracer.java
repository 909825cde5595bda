/*
 * Turns sampling requests into Point3 particles and feeds the shared SampleTable to
 * InterpolationSearch in segments. appendSegments reads the static tolerance, phase and mode of
 * InterpolationSearch on every pass, so they must be set before it is called. It moves a start
 * index forward until it passes the last of the CurveSampler.count() entries.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app.curve20.World;

import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app11.Point3;

public class CurveTracer implements SegmentSampler {

	public CurveTracer() {
	}

	private static String[] stringTable;

	/**
	 * Only bindings and the first three coordinates reach the point, and it always carries a new
	 * ItemStack of the default item.
	 */
	public Particle sampleAt(Interpolator2 firstAnchor, World bindings, double atto, double femto, double picto, double sourceId, double proto, double subject) {
		return new Point3(bindings, atto, femto, picto, new ItemStack(DefaultValues.defaultItem));
	}

	@Override
	public Particle sampleAt(Callback firstAnchor, World bindings, double atto, double femto, double picto, double sourceId, double proto, double subject) {
		// The cast throws ClassCastException for any callback that is not an Interpolator2.
		return sampleAt((Interpolator2) firstAnchor, bindings, atto, femto, picto, sourceId, proto, subject);
	}

	/*
	 * Walks the sample table segment by segment and hands each segment to
	 * InterpolationSearch. Without a tolerance the whole sampler is passed on at once.
	 */
	public void appendSegments(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int n = CurveSampler.count();
		// The first table value stays fixed for the whole walk and is the reference value in
		// non-active phases.
		final double u0 = SampleTable.points[0];
		Profiler.mark();
		for (;;) {
			double u1 = 0.0;
			int end;
			double position;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				u1 = u0 - InterpolationSearch.tolerance * 1e-3;
				end = start;
				for (;;) {
					// Extends the segment while the next point lies below the first table value,
					// never past index n - 1.
					if (end < n - 1 && SampleTable.points[end + 1] < u0) {
						++end;
					} else {
						break;
					}
				}
				position = u0;
			} else {
				// the tolerance is taken as a number of samples per segment
				final int steps = MathUtil.toInt(InterpolationSearch.tolerance);
				// With tolerance 4 and n = 10, the segments are 0..3 and 4..7; at start 8, end is
				// 11, so nothing is wrapped and the walk ends.
				end = start + steps - 1;
				position = SampleTable.points[start];
				if (end < n) {
					u1 = SampleTable.points[end];
				}
			}
			boolean advance = false;
			if (end < n) {
				// CURRENT keeps the position, START moves it to u1, and any other mode takes the
				// midpoint of u1 and the position.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						position = 0.5 * (u1 + position);
					} else {
						position = u1;
					}
				}
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < u0;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, position, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
				}
			}
			// Active or advancing segments jump past their end; otherwise the start moves by one
			// index.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				++start;
			}
			if (start > n - 1) {
				return;
			}
		}
	}
}
