/*
 * Static helpers for an entity's motion and for walking sampled points. findPath casts a ray along
 * the entity's motion, shortens it to any block hit, and then asks findNearestPath for the closest
 * entity box crossed by that shortened segment. findBestPath is a separate entity search that also
 * handles a start inside a box and entities sharing the sender's root vehicle. rotateTowards turns
 * motion into yaw and pitch, and startNavigation builds and launches an AbstractArrow from a held
 * item. followPath steps through SampleTable.points under the static settings of
 * InterpolationSearch.
 */
package app.curve15;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.curve3.ActionResult;
import app.curve3.LayoutRenderer;

import app.render.Entity;

import app.curve20.World;

import app.curve9.AbstractArrow;

import app.curve10.CollisionResult;
import app.curve10.BaseLayout;

import app.curve11.RayTraceContext;

import app.curve12.Player3;
import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app6.Direction2;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.CameraConfig;

import app.codec2.NodeViewImpl;

import aac.spectrum.Base2;

public final class PathHelper {

	public PathHelper() {
	}

	public static BaseLayout findPath(Entity hostile, Predicate<Entity> predicate, Direction2 context) {
		Vec3 source = hostile.getMotion();
		World world = hostile.world;
		Vec3 target = hostile.getPosition();
		Vec3 offset = target.add(source);
		BaseLayout result = world.raycast(new RayTraceContext(target, offset, context, CameraConfig.DEFAULT, hostile));
		// On a block hit the segment end becomes the hit point, so entities behind the block are
		// never returned.
		if (result.getType() != CollisionResult.MISS) {
			offset = result.getHitVec();
		}
		// Entities are searched in the entity's box stretched by its motion and grown by 1.0; any
		// crossed entity replaces the block result.
		BaseLayout candidate = PathHelper.findNearestPath(world, hostile, target, offset, hostile.getBoundingBox().expand(hostile.getMotion()).inflate(1.0), predicate);
		if (candidate != null) {
			result = candidate;
		}
		return result;
	}

	@Nullable
	public static Player3 findBestPath(Entity sender, Vec3 axis, Vec3 origin, BoundingBox pose, Predicate<Entity> predicate, double param) {
		World world = sender.world;
		double depth = param;
		Entity best = null;
		Vec3 peak = null;
		for (Entity each : world.getEntities(sender, pose, predicate)) {
			BoundingBox psi = each.getBoundingBox().inflate(each.getCollisionBorderSize());
			Optional<Vec3> candidate = psi.clip(axis, origin);
			// A box holding the start point claims the result at distance 0, using the clip point
			// or the start itself; a negative or NaN depth blocks this.
			if (psi.contains(axis)) {
				if (!(depth >= 0.0)) {
					continue;
				}
				best = each;
				peak = candidate.orElse(axis);
				depth = 0.0;
				continue;
			}
			if (!candidate.isPresent()) {
				continue;
			}
			Vec3 immediate = candidate.get();
			double value = axis.distanceTo(immediate);
			// A hit is considered when it is closer than the limit, or whenever the limit is 0.
			if (!(value < depth) && !(depth == 0.0)) {
				continue;
			}
			// A hit on an entity the sender rides with (the same root vehicle) replaces the choice
			// only while the distance is 0, and it never lowers the distance. Other hits set the
			// new limit.
			if (each.getRootVehicle() == sender.getRootVehicle()) {
				if (!(depth != 0.0)) {
					best = each;
					peak = immediate;
				}
			} else {
				best = each;
				peak = immediate;
				depth = value;
			}
		}
		if (best == null) {
			return null;
		}
		return new Player3(best, peak);
	}

	@Nullable
	public static Player3 findNearestPath(World terrain, Entity agent, Vec3 target, Vec3 dir, BoundingBox pose, Predicate<Entity> predicate) {
		// Starting at Double.MAX_VALUE lets the first clipped box win; boxes grow by 0.3, and the
		// strict comparison keeps the earlier entity on ties.
		double charge = Double.MAX_VALUE;
		Entity nearest = null;
		for (Entity each : terrain.getEntities(agent, pose, predicate)) {
			Optional<Vec3> candidate = each.getBoundingBox().inflate(0.3f).clip(target, dir);
			if (!candidate.isPresent()) {
				continue;
			}
			double dist = target.distanceTo(candidate.get());
			if (dist < charge) {
				nearest = each;
				charge = dist;
			}
		}
		if (nearest == null) {
			return null;
		}
		// Only the entity is returned here, not the hit point.
		return new Player3(nearest);
	}

	public static final void rotateTowards(Entity spectrum, float partialTicks) {
		Vec3 entity = spectrum.getMotion();
		// Zero motion leaves the angles unchanged and avoids atan2 of zeros.
		if (entity.length() == 0.0) {
			return;
		}
		float cost = MathHelper.sqrt(Entity.getHorizontalDistanceSq(entity));
		// Radians become degrees; motion (1, 0, 0) gives yaw 90 and pitch 0.
		spectrum.yaw = (float) (MathHelper.atan2(entity.z, entity.x) * 57.2957763671875) + 90.0f;
		spectrum.pitch = (float) (MathHelper.atan2(cost, entity.y) * 57.2957763671875) - 90.0f;
		// Bring the previous angles within 180 degrees of the new ones before interpolating
		while (spectrum.pitch - spectrum.prevPitch < -180.0f) {
			spectrum.prevPitch -= 360.0f;
		}
		while (spectrum.pitch - spectrum.prevPitch >= 180.0f) {
			spectrum.prevPitch += 360.0f;
		}
		while (spectrum.yaw - spectrum.prevYaw < -180.0f) {
			spectrum.prevYaw -= 360.0f;
		}
		while (spectrum.yaw - spectrum.prevYaw >= 180.0f) {
			spectrum.prevYaw += 360.0f;
		}
		// With pitch 170 and prevPitch -170, the wrap above makes prevPitch 190, so the blend runs
		// over 20 degrees rather than 340.
		spectrum.pitch = MathHelper.lerp(partialTicks, spectrum.prevPitch, spectrum.pitch);
		spectrum.yaw = MathHelper.lerp(partialTicks, spectrum.prevYaw, spectrum.yaw);
	}

	public static ActionResult resolveNodeType(Creature fall, Base2 value) {
		// The held item must be this exact instance; an equal but distinct item is rejected.
		if (fall.getMainHandStack().getItem() != value) {
			return ActionResult.REJECT;
		}
		return ActionResult.ACCEPT;
	}

	public static AbstractArrow startNavigation(Creature spectrum, ItemStack driver, float power) {
		Base2 caster;
		// A held item that is not a LayoutRenderer falls back to DefaultValues.EMPTY, which is
		// cast to LayoutRenderer just the same.
		if (driver.getItem() instanceof LayoutRenderer) {
			caster = driver.getItem();
		} else {
			caster = DefaultValues.EMPTY;
		}
		AbstractArrow abstractArrow = ((LayoutRenderer) caster).createView(spectrum.world, driver, spectrum);
		abstractArrow.launch(spectrum, power);
		// Only a PLAYER item with a NodeViewImpl arrow gets the stack attached after launch.
		if (driver.getItem() == DefaultValues.PLAYER && abstractArrow instanceof NodeViewImpl) {
			((NodeViewImpl) abstractArrow).attach(driver);
		}
		return abstractArrow;
	}

	public void followPath(CurveSampler sampler, CurveFlattener callback) {
		// A tolerance of 0 hands the whole walk to InterpolationSearch and skips the loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int from = 0;
		int count = CurveSampler.count();
		double start = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double previous = 0.0;
			int nextValue;
			double value;
			int last;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// previous sits slightly before the start, by tolerance times 0.001.
				previous = start - InterpolationSearch.tolerance * 0.001;
				// Advance to the last sample that still lies before the start time
				nextValue = from;
				while (nextValue < count - 1 && SampleTable.points[nextValue + 1] < start) {
					nextValue++;
				}
				value = start;
				last = nextValue;
			} else {
				// Step ahead by a whole number of samples
				nextValue = MathUtil.floor(InterpolationSearch.tolerance) + from - 1;
				value = SampleTable.points[from];
				last = nextValue;
				if (nextValue < count) {
					previous = SampleTable.points[nextValue];
				}
			}
			// A range running past the final sample is dropped; count 5, tolerance 3 and from 3
			// give last 5 and end the walk.
			if (last >= count) {
				return;
			}
			// CURRENT keeps value, START takes previous, and any other mode averages the two.
			if (InterpolationSearch.mode != Mode.CURRENT) {
				if (InterpolationSearch.mode == Mode.START) {
					value = previous;
				} else {
					value = 0.5 * (previous + value);
				}
			}
			// PENDING is treated like ACTIVE only while the sample at from still lies before the
			// start.
			boolean pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < start;
			if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
				InterpolationSearch.wrap(sampler, value, from, last);
			} else {
				InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
			}
			// from moves past a whole sampled range, otherwise one sample on.
			if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
				from = last + 1;
			} else {
				from++;
			}
			if (from > count - 1) {
				return;
			}
		}
	}

}
