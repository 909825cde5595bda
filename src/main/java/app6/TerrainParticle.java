/*
 * A particle with a random lifetime and a slow random spin, which falls under light gravity and
 * draws on the particle sheet. tick() keeps the previous position and rotation for interpolation
 * and removes the particle once age reaches lifetime. moveWithCollision walks the shared
 * SampleTable.points in ranges and passes each one to InterpolationSearch, as chosen by that
 * class's static tolerance, phase and mode.
 */
package app6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;
import app4.MathHelper;
import app4.SampleTable;
import app.curve.Particle;
import app.math.InterpolationSearch;
import app.curve4.ParticleRenderType;
import app.curve18.CurveSampler;
import transform.AffineTransform2;
import vertex.TexturedVertexConsumer;

public class TerrainParticle extends Particle
{
	private final float rotationSpeed;
	private final BlockPos blockPos;

	private TerrainParticle(AffineTransform2 pose, double x, double y, double z,
							float red, float green, float blue,
							BlockPos blockPos) {
		super(pose, x, y, z);

		this.blockPos = blockPos;
		setColor(red, green, blue);

		scale *= 0.67499995f;

		// The divisor lies in [0.2, 1.0), so the lifetime is 32 to 160 ticks; the 0.9 factor then
		// gives 28 to 144 (random 0 gives 160, then 144).
		lifetime = (int) (32.0D / (Math.random() * 0.8D + 0.2D));
		lifetime = (int) Math.max((float) lifetime * 0.9f, 1f);

		updateBlockPos(blockPos);
		// Spin is below 0.05 of a turn per tick either way, because tick() multiplies it by 2π.
		rotationSpeed = ((float)Math.random() - 0.5f) * 0.1f;
		rotation = (float)Math.random() * (float)Math.PI * 2;
	}

	public TerrainParticle(AffineTransform2 pose, double x, double y, double z,
						   float red, float green, float blue,
						   BlockPos blockPos,
						   TexturedVertexConsumer consumer) {
		this(pose, x, y, z, red, green, blue, blockPos);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET;
	}

	@Override
	public float getScale(float partialTicks) {
		// grows to full size over the first 1/32 of the lifetime
		return scale * MathHelper.clamp((age + partialTicks) / lifetime * 32.0F, 0.0F, 1.0F);
	}

	@Override
	public void tick() {
		prevX = x;
		prevY = y;
		prevZ = z;
		// The comparison uses age before the increment, so the particle lives for lifetime ticks
		// before remove().
		if (age++ < lifetime) {
			updateBlockPos(blockPos);
			prevRotation = rotation;
			rotation += (float) Math.PI * rotationSpeed * 2.0F;
			if (onGround) {
				rotation = 0.0F;
				prevRotation = 0.0F;
			}
			move(velocityX, velocityY, velocityZ);
			velocityY -= 0.003000000026077032;
			// Gravity adds 0.003 of downward speed per tick, capped at a fall speed of 0.14.
			velocityY = Math.max(velocityY, -0.14000000059604645);
		} else {
			remove();
		}
	}

	@Override
	public void moveWithCollision(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance skips the sampled walk and hands the whole particle to
		// InterpolationSearch.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		int count = CurveSampler.count();
		double time = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double previous = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				previous = time - InterpolationSearch.tolerance * 0.001;
				// last sample that still lies before the current time
				end = index;
				while (end < count - 1 && SampleTable.points[end + 1] < time) {
					end++;
				}
				value = time;
			} else {
				// In the ACTIVE phase a range spans floor(tolerance) samples: tolerance 3.7 at
				// index 0 gives end 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				if (end < count) {
					previous = SampleTable.points[end];
				}
			}

			boolean matched = false;
			if (end < count) {
				// CURRENT keeps the value, START takes previous, and any other mode takes the
				// midpoint of the two.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (previous + value);
					} else {
						value = previous;
					}
				}
				matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time;
				if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// a drawn range moves the index past it, any other pass one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
				index = end + 1;
			} else {
				index++;
			}
			if (index > count - 1) {
				return;
			}
		}
	}

}
