/*
 * Emits six jittered default particles around the base position on each tick and resets after
 * eight ticks; moveWithCollision walks the sampler's points in segments and hands each segment
 * value to InterpolationSearch.wrap according to its shared phase, mode and tolerance.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve5.PathInterpolator;

import app.geometry.ParticleType;

import app.curve.Particle;

import transform.AffineTransform2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TrailParticle extends Particle {

	private int age;
	private final int lifetime;
	
	private TrailParticle(AffineTransform2 affineTransform, double x, double y, double z) {
		super(affineTransform, x, y, z, 0.0, 0.0, 0.0);
		lifetime = 8;
	}

	@Override
	public void tick() {
		int i = 0;

		while (i < 6) {
			// Subtracting two draws and scaling by 4 spreads each axis around the base point.
			double particleX = this.baseX + (random
			  .nextDouble() - random
			  .nextDouble()) * 4.0;
			double particleY = this.baseY + (random
			  .nextDouble() - random
			  .nextDouble()) * 4.0;
			double particleZ = this.baseZ + (random
			  .nextDouble() - random
			  .nextDouble()) * 4.0;
			// The float casts keep the progress fractional, so age 2 of 8 gives 0.25 rather than
			// 0.
			this.transform.addParticle(ParticleType.DEFAULT, particleX, particleY, particleZ, (float) this.age / (float) this.lifetime, 0.0, 0.0);
			++i;
		}

		++this.age;
		// Age counts up by one per tick, so reset runs on the eighth tick.
		if (this.age == this.lifetime) {
			this.reset();
		}

	}
	
	/**
	 * The interpolator is ignored.
	 */
	public TrailParticle(AffineTransform2 affineTransform, double x, double y, double z, PathInterpolator interpolator) {
		this(affineTransform, x, y, z);
	}
	
	@Override
	public void moveWithCollision(CurveSampler sampler, CurveFlattener flattener) {
		// With zero tolerance, wrap does all the work and no segments are walked.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = sampler.count();
		double firstPoint = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double altValue = 0.0;
			double value;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Tolerance 2 puts altValue at firstPoint minus 0.002.
				altValue = firstPoint - InterpolationSearch.tolerance * 0.001;
				end = start;
				// Extend the segment over all following points still below the first point
				while (end < count - 1 && SampleTable.points[end + 1] < firstPoint) {
					++end;
				}
				value = firstPoint;
			} else {
				// Segments hold floor(tolerance) points, so tolerance 3.7 from start 0 ends at 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < count) {
					altValue = SampleTable.points[end];
				}
			}

			boolean advance = false;
			// A segment running past the last point is not wrapped, but start still moves on.
			if (end < count) {
				// Pick the segment value according to the interpolation mode
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = altValue;
					} else {
						value = 0.5 * (altValue + value);
					}
				}

				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(sampler.current(), value, 0.0);
				}
			}

			// After a whole-segment wrap, jump past its end; otherwise step one point.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = end + 1;
			} else {
				++start;
			}

			if (start > count - 1) {
				return;
			}
		}
	}
	
}
