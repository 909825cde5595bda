/*
 * Base entity that takes collision damage and passes it to each entity it carries, and keeps a
 * SegmentBuffer of child pages whose first page sets flag 4. Random checks on update, idle and
 * aiStep refresh flags, heal, raise and clear an alert flag over a feeding block, and lead a young
 * one toward the nearest of its kind. travel walks SampleTable.points and sends interpolated
 * values to InterpolationSearch.
 */
package app.curve2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Iterator;

import javax.annotation.Nullable;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.render.CellCollection;
import app.render.Entity8;
import app3.EffectType;


import app.search2.Copyable;

import ai.patrol.ItemStack;
import app4.MathHelper;
import app.curve17.SegmentBuffer;
import app6.BreedableAnimal;

import app.render3.Listener;
import app.audio.resample.Creature;
import app.audio.resample.Entity3;
import app.curve6.EntityUtils;
import app.geometry.Blocks;
import app.curve11.PathSearch;
import app.curve12.DefaultValues;
import app3.ResultSource;
import app.render2.FilterHolder;
import app4.SampleTable;
import app.geom.CurveFlattener;
import app.curve18.CurveSampler;
import app.math.InterpolationSearch;
import app.curve20.Context;
import app.curve7.Level5;
import app.search2.EntityType;

public abstract class AbstractContainer extends AbstractCollisionSweep
{
	/**
	 * Handed to the owner in copyStateTo, together with secondaryState, but only off the client
	 * side.
	 */
	public Object primaryState;
	public Object secondaryState;

	public AbstractContainer(EntityType<? extends AbstractContainer> type, Level5 level) {
		super(type, level);
	}

	@Override
	public boolean collide(float pos, float multiplier) {
		// The sound plays even when the hit then does no damage.
		if (pos > 1.0F) {
			this.playSound(SoundEvent.HURT, 0.4F, 1.0F);
		}
		int damage = this.computeDamage(pos, multiplier);
		// Zero or negative damage returns false without calling afterCollision.
		if (damage > 0) {
			this.hurtUnlessFed(Context.DAMAGE, damage);
			if (this.hasPassengers()) {
				Iterator<Entity8> iterator = this.getEntities().iterator();
				while (iterator.hasNext()) {
					Entity8 next = iterator.next();
					next.hurtUnlessFed(Context.DAMAGE, damage);
				}
			}
			this.afterCollision();
			return true;
		}
		return false;
	}

	@Override
	public int computeDamage(float pos, float multiplier) {
		// half the distance counts, the first three units are free
		return MathHelper.toInt((pos * 0.5F - 3.0F) * multiplier);
	}

	public int getBufferSize() {
		return 2;
	}

	/**
	 * Swaps in a fresh buffer of getBufferSize pages and keeps only the counts of the old
	 * non-empty pages, up to the smaller page count; the old buffer is released from this entity
	 * before its pages are read.
	 */
	public void rebuildChildren() {
		SegmentBuffer container = this.children;
		this.children = new SegmentBuffer(this.getBufferSize());
		if (container != null) {
			container.release(this);
			int min = Math.min(container.getPageCount(), this.children.getPageCount());
			for (int j = 0; j < min; ++j) {
				ItemStack page = container.getPage(j);
				if (!page.isEmpty()) {
					this.children.setCountAt(j, page.getCount());
				}
			}
		}
		// Attaching comes before updateFlags so that flag 4 reflects the new buffer.
		this.children.attach(this);
		this.updateFlags();
	}

	public void updateFlags() {
		// While the clock is paused, flag 4 keeps its old value.
		if (!this.gameClock.paused) {
			// flag 4 tells whether the first page holds anything
			this.setFlag(4, !this.children.getPage(0).isEmpty());
		}
	}

	@Override
	public void accept(CellCollection iterator) {
		// Reading isFinishing before the update lets the sound mark only a change from not
		// finishing to finishing, and only after 20 ticks.
		boolean finishing = this.isFinishing();
		this.updateFlags();
		if (this.tickCount > 20 && !finishing && this.isFinishing()) {
			this.playSound(SoundEvent.EAT, 0.5F, 1.0F);
		}
	}

	public double getAttackSpeed() {
		return this.getEffectValue(EffectType.ATTACK_SPEED);
	}

	@Nullable
	public DrawContext findDrawContext() {
		return null;
	}

	@Nullable
	@Override
	public DrawContext getDrawContext() {
		return null;
	}

	@Nullable
	@Override
	public DrawContext onEntityUpdate(Context entity) {
		// One chance in three per call.
		if (this.random.nextInt(3) == 0) {
			this.refreshFlags();
		}
		return null;
	}

	@Nullable
	@Override
	public DrawContext onIdle() {
		// One chance in ten, and only while isEnabled is false.
		if (this.random.nextInt(10) == 0 && !this.isEnabled()) {
			this.refreshFlags();
		}
		return null;
	}

	@Nullable
	public DrawContext resetFlags() {
		this.refreshFlags();
		return null;
	}

	public void copyStateTo(SoundOwner owner) {
		// Both flags are cleared on every side, but the state copy and linking happen only off the
		// client side.
		this.applyFlag(false);
		this.updateState(false);
		if (!GameClock.clientSide) {
			owner.primaryState = this.primaryState;
			owner.secondaryState = this.secondaryState;
			owner.linkTo(this);
		}

	}

	@Override
	public boolean isEnabled() {
		// && binds tighter than ||, so being loud enough or looping alone makes this true.
		return super.isEnabled() && this.isBeingRidden() && this.isFinishing() || this.isLoudEnough() || this.isLooping();
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return entityType.test(stack);
	}

	private void resetCounter() {
		this.experienceValue = 1;
	}

	@Override
	public void updateChildren() {
		super.updateChildren();
		if (this.children != null) {
			for(int index = 0; index < this.children.getPageCount(); ++index) {
				ItemStack stack = this.children.getPage(index);
				// Each non-empty page that EntityUtils does not mark to vanish is fed.
				if (!stack.isEmpty() && !EntityUtils.shouldVanish(stack)) {
					this.feed(stack);
				}
			}
		}

	}

	@Override
	public void aiStep() {
		// One chance in 200 per step to set experienceValue back to 1.
		if (this.random.nextInt(200) == 0) {
			this.resetCounter();
		}

		super.aiStep();
		if (!GameClock.clientSide && this.isAlive()) {
			// One chance in 900 per step, and only while it is not dying.
			if (this.random.nextInt(900) == 0 && this.deathTime == 0) {
				this.heal(1.0F);
			}

			if (this.isDone2()) {
				// The alert starts only when the block below is a feeding block, the entity is not
				// ridden, and a one-in-300 roll succeeds.
				if (!this.isLoudEnough() && !this.isBeingRidden() && this.random.nextInt(300) == 0 && GameClock.getBlockState(this.getBlockPos().below()).is(Blocks.FEEDING_BLOCK)) {
					this.applyFlag(true);
				}

				// Stays alerted for at most 50 ticks.
				if (this.isLoudEnough() && ++this.idleTicks > 50) {
					this.idleTicks = 0;
					this.applyFlag(false);
				}
			}

			// Runs only off the client side and only while alive.
			this.checkHits();
		}
	}

	public void checkHits() {
		// A young one walks toward the nearest of its kind once it is farther than 4 away.
		if (this.isPaused() && this.isBaby() && !this.isLoudEnough()) {
			// The search box is the bounding box grown by 16 on each side.
			Entity3 nearest = GameClock.createBounded(AbstractContainer.class, attributes, this, this.getX(), this.getY(), this.getZ(), this.getBoundingBox().inflate(16.0D));
			if (nearest != null && this.distanceTo(nearest) > 4.0D) {
				this.navigation.moveTo(nearest, 0);
			}
		}

	}

	public boolean isDone2() {
		// Returning true here means the alert logic in aiStep always runs for this class.
		return true;
	}

	/**
	 * Walks the sampled points from the first index onwards and emits one
	 * interpolated value per step. When the search cursor is still zero the
	 * search is initialised instead.
	 */
	@Override
	public void travel(final CurveSampler curve, final CurveFlattener flattener) {
		// A zero tolerance hands the whole curve to InterpolationSearch and skips the walk.
		if(InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, curve);
			return;
		}
		int start = 0;
		final int count = CurveSampler.count();
		final double first = SampleTable.points[0];
		Profiler.mark();
		while(true) {
			double target = 0.0;
			double value;
			int end;
			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the ACTIVE phase the target sits just below the first point: tolerance 2
				// and first 10 give 9.998.
				target = first - InterpolationSearch.tolerance * 0.001;
				end = start;
				// end moves forward over each following point that is lower than the first point.
				while(end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// The window spans floor(cursor) points from start, so cursor 3.7 at start 2 gives end
				// 4.
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];
				if(end < count) {
					target = SampleTable.points[end];
				}
			}
			boolean ranged = false;
			if(end < count) {
				// START keeps the start value, END takes the target, any other mode averages both
				if(InterpolationSearch.mode != Mode.CURRENT) {
					// Under Mode.START the value becomes the target; with target 8 and value 4,
					// any mode other than CURRENT or START gives 6.
					if(InterpolationSearch.mode != Mode.START) {
						value = 0.5 * (target + value);
					} else {
						value = target;
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
				if(InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(curve, value, start, end);
				} else {
					// Without a range, a single value is wrapped against the sampler's current
					// state.
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// Only active or ranged steps move start past end; any other step moves start on by one.
			final int next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
			start = next;
			// When the window's end reaches past the last point, nothing is emitted for that step,
			// but start still moves on until it passes count - 1.
			if(next > count - 1) {
				return;
			}
		}
	}
}
