/*
 * Makes a particle for each segment and walks the sample table, passing ranges of samples to
 * InterpolationSearch according to its shared static tolerance, phase and mode. Each segment
 * becomes a SmokeParticle that lives for 20 and carries the stored source.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import transform.AffineTransform2;

import app4.Callback;
import app.curve.Particle;
import app4.SampleTable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import ai.patrol.SmokeParticle;

import app.pathing.BlockPos;

/**
 * The Class CurveFlattener.
 */
public class CurveFlattener implements SegmentSampler {

	/** The source. */
	private final BlockPos source;



	/**
	 * Instantiates a new curve flattener.
	 *
	 * @param source
	 *            the source
	 */
	public CurveFlattener(final BlockPos source) {
		super();
		this.source = source;
	}

	public Particle createSegment(final Interpolator2 listener, 
			final AffineTransform2 tx,
			final double x0, final double y0, final double x1, final double y1, final double z0, final double z1) {
		// The start height is raised by one before the particle is built.
		final SmokeParticle particle =  new SmokeParticle(tx, x0, y0, x1, y1, z0 + 1, z1, null);
		particle.setMaxAge(20);
		particle.setSource(source);
		return particle;



	}

	@Override
	public Particle sampleAt(Callback callback, AffineTransform2 tx, double x0, double y0, double x1, double y1, double z0,
			double z1) {
		// A callback that is not an Interpolator2 makes this cast throw ClassCastException.
		return createSegment((Interpolator2) callback, tx, x0, y0, x1, y1, z0, z1);
	}
	

	
	public void flatten(CurveSampler sampler, app.geom.CurveFlattener target) {
		// Without a position the search only prepares its tables.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int start = 0;
		final int count = sampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, previous sits tolerance thousandths below the first point; with
				// first 2.0 and tolerance 500 it is 1.5, and end then extends over the following
				// points that lie below first.
				previous = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// In ACTIVE the range covers floor(tolerance) samples from start; tolerance 4.7
				// and start 3 give end 6, and previous stays 0.0 when end reaches count.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}
			boolean matched = false;
			if (end < count) {
				// The mode decides whether the start value, the end value or their middle is used.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (previous + value);
					} else {
						value = previous;
					}
				}
				// A match is possible only in PENDING, and only when the start sample lies below
				// the first point.
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(sampler.current(), value, 0.0);
				}
			}
			// Advance past the emitted range when it was indexed or matched, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				start = end + 1;
			} else {
				start++;
			}
			// The walk ends once start passes the last index, so each pass emits at most one
			// range.
			if (start > count - 1) {
				return;
			}
		}
	}
}
