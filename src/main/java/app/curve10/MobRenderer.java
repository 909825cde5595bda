/*
 * Draws an entity as a short-lived particle that moves from the source entity's position toward a
 * second, moving entity over three ticks. The particle's age in ticks, together with the frame
 * fraction, places the entity each frame, and the shared watcher registry is cleared after each
 * draw. renderSegments walks SampleTable points in chunks chosen by the InterpolationSearch
 * settings and passes each chunk, or a single value, to InterpolationSearch.wrap.
 */
package app.curve10;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve4.ParticleRenderType;

import app.render.Entity;

import app.curve7.Cursor;

import app.curve8.Camera;

import app.render4.PathSource;

import app.search2.SplinePath;

import app.curve20.World;

import app.curve.Particle;
import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import aac.spectrum.RenderState;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.WatcherRegistry;

import app.codec2.Brush2;

public class MobRenderer extends Particle {

	private final RenderState renderer;

	private final PathSource context;

	private final Entity state;

	private final Entity bounds;

	/**
	 * Ticks lived so far. The particle dies when this reaches 3, so renderParticle sees values 0
	 * to 2.
	 */
	private int tickCounter;

	public MobRenderer(RenderState renderer, PathSource context, World world, Entity entity, Entity target) {
		this(renderer, context, world, entity, target, entity.getVec3());
	}

	private MobRenderer(RenderState renderer, PathSource context, World world, Entity entity, Entity target, Vec3 vec) {
		super(world, entity.getX(), entity.getY(), entity.getZ(), vec.x, vec.y, vec.z);
		this.context = context;
		this.state = unwrap(entity);
		this.bounds = target;
		this.renderer = renderer;
	}

	// a cursor is replaced by the entity it holds
	private Entity unwrap(Entity entity) {
		if (entity instanceof Cursor) {
			entity = ((Cursor) entity).getEntity();
		}
		return entity;
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.DEFAULT;
	}

	@Override
	public void renderParticle(Brush2 brush, Camera ctx, float fraction) {
		// Squaring makes the motion ease in. At tickCounter 1 and fraction 0.5 it gives (1.5/3)^2
		// = 0.25, and it only reaches 1.0 as the third tick completes.
		float partialTime = (((float) tickCounter) + fraction) / 3.0f;
		partialTime *= partialTime;

		// The target's position is smoothed between its previous and current tick, and y is raised
		// by 0.5.
		double tx = MathHelper.lerp(fraction, bounds.prevX, bounds.getX());
		double ty = MathHelper.lerp(fraction, bounds.prevY, bounds.getY()) + 0.5;
		double tz = MathHelper.lerp(fraction, bounds.prevZ, bounds.getZ());

		// The start point is the entity's current position without smoothing.
		double x = MathHelper.lerp(partialTime, state.getX(), tx);
		double y = MathHelper.lerp(partialTime, state.getY(), ty);
		double z = MathHelper.lerp(partialTime, state.getZ(), tz);

		WatcherRegistry watchers = context.getRegistry();
		Vec3 pos = ctx.getPosition();

		// renders the entity at the lerped position
		renderer.renderEntity(state, x - pos.getX(), y - pos.getY(), z - pos.getZ(), state.heading, fraction, new SplinePath(), watchers, renderer.interpolate(state, fraction));

		// clears the registry
		watchers.clear();
	}

	@Override
	public void tick() {
		// The third call sets the count to 3 and marks the particle dead.
		if ((tickCounter += 1) == 3) {
			markDead();
		}
	}

	@Override
	public void renderSegments(CurveSampler sampler, CurveFlattener flattener) {
		// without a spacing the whole sampler is handed over at once
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int pointCount = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();

		for (;;) {
			double previous = 0.0;
			double value;
			int end;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside ACTIVE, previous sits a thousandth of the tolerance below first. The
				// chunk also takes in each following point that is still below first.
				previous = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// advance while the next point still lies below the first value
				while (end < pointCount - 1 && SampleTable.points[end + 1] < first) {
					end += 1;
				}
				value = first;
			} else {
				// In ACTIVE, each chunk spans floor(tolerance) points. For example, tolerance 2.5
				// at start 0 gives end 1, so the next chunk begins at 2.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if (end < pointCount) {
					previous = SampleTable.points[end];
				}
			}

			boolean leading;
			// A chunk that runs past the last point passes nothing on.
			if (end >= pointCount) {
				leading = false;
			} else {
				// CURRENT keeps value, START takes previous, and any other mode takes their
				// midpoint, so 4.0 and 6.0 give 5.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (previous + value);
					} else {
						value = previous;
					}
				}

				// PENDING chunks whose start point lies below first go out as ranges, like ACTIVE
				// ones. Every other chunk goes out as a single value on the current sampler.
				leading = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			int next;
			// Ranged chunks continue after their end, while single values advance by one point.
			if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
				next = end + 1;
			} else {
				next = start + 1;
			}
			start = next;
			if (next > pointCount - 1) {
				return;
			}
		}
	}

}
