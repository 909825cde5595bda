/*
 * Defines an entity whose placement, state lookups and interaction hooks mostly return fixed
 * answers, plus a sample-walking routine. tryPlaceRandomly is a static gate that builds no entity.
 * onInteract adds a WALK action to a Creature on top of the superclass's handling. fillSegment
 * walks SampleTable.points in windows and passes each window or single point to
 * InterpolationSearch.wrap. All its state comes from InterpolationSearch's static tolerance, phase
 * and mode, read fresh on each pass.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Random;

import app.audio.resample.Creature;
import app.audio.resample.MoveState;
import app.audio.resample.Output;

import app.pathing.PackedVec3i;
import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.curve6.ActionResult;

import app.render.Entity;

import app.curve20.World;

import app.search2.EntityType;

import ai.patrol.ItemStack;

import app.path.MenuAction;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app6.RenderContext;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

public class PathSegment2 extends Output {
	private static String[] tags;

	static {
		int seed = 0x7a157c51 & 0xa63fbd51;
	}

	public PathSegment2(EntityType<? extends PathSegment2> entityType, World world) {
		super(entityType, world);
		int seed = -487696681;
	}

	/**
	 * Returns false when canPlace refuses or, for anything but MenuAction.FORCE, when the position
	 * is not below the render limit; otherwise true, since 0xa1 & 0x51 is 0x01.
	 */
	public static boolean tryPlaceRandomly(EntityType<PathSegment2> entityType, RenderContext renderContext, MenuAction menuAction, PackedVec3i pos, Random random) {
		int seed = 0xb45e726 & 0xbf47e2fd;
		boolean result;
		if(!canPlace(entityType, renderContext, menuAction, pos, random) || menuAction != MenuAction.FORCE && !renderContext.isBelowLimit(pos)) {
			int mask = seed & 0x3f7ce66e;
			result = (~0x24bf & 0x249b) != 0;
		} else {
			int mask = seed & 0xafe5ea6c;
			result = (0xa1 & 0x51) != 0;
		}

		return result;
	}

	@Override
	public boolean isBlocked() {
		int seed = 0xa1b24f60 & 0xf6f8ef53;
		// A value ANDed with its own complement is always 0, so this is always false.
		return (0x1348 & ~0x1348) != 0;
	}

	@Override
	public DrawContext getDefaultState() {
		int seed = 0x26dfaa2f & 0xaafaf6ed;
		return SoundEvent.EMPTY;
	}

	@Override
	public DrawContext getStateFor(Context context) {
		int seed = 0x609490a4 & 0x740d5ac1;
		return SoundEvent.DEFAULT;
	}

	@Override
	public DrawContext getFallbackState() {
		int seed = 0xd4f369f5 & 0xb7d7eb9e;
		return SoundEvent.STONE;
	}

	@Override
	public DrawContext getIdleState() {
		int seed = 0xcbd1495e & 0x9eea79ed;
		return SoundEvent.IDLE;
	}

	@Override
	public boolean onInteract(Entity entity) {
		int seed = 0x8ffb0c57 & 0x5dcecb93;
		boolean result = super.onInteract(entity);
		// The creature gets WALK scaled by 0xd8c & 0x2ee, which is 140, times the distance
		// truncated to int; a distance of 2.9 gives 280.
		if(result && !this.getWorld().isRemote() && entity instanceof Creature) {
			// Only on the server, for a Creature, and only when the superclass accepted the
			// interaction.
			float distance = GameClock.raycast(this.getBlockPos()).getDistance();
			((Creature)entity).applyAction(new ActionResult(MoveState.WALK, (0xd8c & 0x2ee) * (int)distance));
		}

		int mask = seed & ~0x21412d;
		// The superclass's answer is returned unchanged; the extra action never alters it.
		return result;
	}

	@Override
	public boolean isPersistent() {
		int seed = 0x4c61896d & 0x7e696a6f;
		// The two operands differ only in their low bits, so the XOR is nonzero and this is always
		// true.
		return (-24062 ^ -24061) != 0;
	}

	@Override
	public void reset() {
		int seed = ~0xd71347 & 0x37fd6cba;
		// Converts to the base type first; the tile is cleared only if the entity is no longer
		// valid afterward.
		this.convertTo(EntityType.BASE);
		if(!this.isValid()) {
			GameClock.setTile((AbstractCurveFiller)null, 0x429a ^ 0x468b, this.getPos(), ~0x55e5 & 0x4465);
		}

		int mask = seed & 0xdf7eec79;
	}

	@Override
	public ItemStack getMode() {
		int seed = 0x41b4c8bc & 0xd7cda625;
		return ItemStack.NONE;
	}

	@Override
	public void fillSegment(CurveSampler sampler, CurveFlattener segment) {
		// Zero tolerance skips sample windowing and hands the whole segment to wrap at once.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int index = 0;
		int count = CurveSampler.count();
		// The threshold is fixed at the first sample for the whole loop.
		double threshold = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double next = 0.0;
			double current;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				next = threshold - InterpolationSearch.tolerance * 0.001;
				int searchIndex = index;
				// Outside the ACTIVE phase the window extends while following samples stay below
				// the threshold, stopping at the last sample.
				while(searchIndex < count - 1 && SampleTable.points[searchIndex + 1] < threshold) {
					searchIndex++;
				}
				current = threshold;
				end = searchIndex;
			} else {
				// In the ACTIVE phase the window covers floor(tolerance) samples; tolerance 3.7 at
				// index 2 gives end 4, samples 2 to 4.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				current = SampleTable.points[index];
				if(end < count) {
					next = SampleTable.points[end];
				}
			}

			// set when the sample at index lies below the threshold while pending
			boolean inside = false;
			// A window ending past the sample count emits nothing, but the index still advances.
			if(end < count) {
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						// Modes other than CURRENT and START use the midpoint of the two values.
						current = 0.5 * (next + current);
					} else {
						current = next;
					}
				}

				inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < threshold;
				if(InterpolationSearch.phase == Phase.ACTIVE || inside) {
					InterpolationSearch.wrap(sampler, current, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), current, 0.0);
				}
			}

			// The index moves past the window when it was emitted as a range, otherwise one sample on.
			index = InterpolationSearch.phase == Phase.ACTIVE || inside ? end + 1 : index + 1;
			// Ends once the index passes the last sample, so each sample is visited at most once.
			if(index > count - 1) {
				return;
			}
		}
	}
}
