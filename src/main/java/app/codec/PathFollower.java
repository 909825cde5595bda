package app.codec;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.audio.resample.Creature;
import app.audio.resample.Entity3;

import app.curve.fit.EntityAction;

import app.curve6.AbstractAgent;

import app.curve9.Projectile;

import app.audio.resample.MoveState;
import app.curve10.BaseCurveFitter;

import app.curve12.DefaultValues;

import app3.GoalFlag;

import app.curve15.PathHelper;

import app4.SampleTable;

import app.geom.PathNavigator;
import app.geom.CurveFlattener;

import nav.helper.NavHelper;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;

import app.codec.Size;

/**
 * Goal that moves the owner towards a live target, readies the owner's item
 * and then performs the owner's action against the target.
 */
public class PathFollower<T extends AbstractAgent & EntityAction & Projectile>
		extends BaseCurveFitter {

	/** Range of ticks between two path recalculations. */
	public static final Size BOUNDS = new Size(20, 40);

	private final T owner;
	private MoveState state = MoveState.IDLE;

	/** Ticks the target has been in sight (positive) or out of sight (negative). */
	private int idleTicks;
	/** Delay after readying the item before the owner may act. */
	private int pauseTicks;
	/** Ticks until the path to the target is recalculated. */
	private int repathTime;
	/**
	 * Squared distance within which the owner stops approaching a target it
	 * has seen long enough.
	 */
	private final float rangeSquared;

	private final double speed;

	public PathFollower(T agent, double speed, float range) {
		this.owner = agent;
		this.speed = speed;
		// The range is squared once so it can be compared with distanceSquared. For example, a
		// range of 15 gives 225.
		this.rangeSquared = range * range;
		this.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
	}

	/**
	 * Can activate when a live target exists and the owner holds the item.
	 */
	@Override
	public boolean computeActive() {
		return this.hasOwnerPath() && this.isOnRoute();
	}

	/**
	 * Stays active while the target lives, the goal could start again or the
	 * navigation is still busy, and the owner holds the item.
	 */
	@Override
	public boolean isActive2() {
		return this.hasOwnerPath()
				&& (this.computeActive() || !this.owner.getNavigation().isPathDone())
				&& this.isOnRoute();
	}

	/**
	 * Returns true when the owner has a target that is alive.
	 */
	private boolean hasOwnerPath() {
		return this.owner.getTarget() != null
				&& this.owner.getTarget().isAlive();
	}

	/**
	 * Resets the owner and the sight counter when the goal stops, and stops
	 * the owner using its item if it still does.
	 */
	@Override
	public void refresh() {
		super.refresh();
		this.owner.setMoving(false);
		this.owner.setTarget((Entity3) null);
		this.idleTicks = 0;
		if (this.owner.hasMoveTarget()) {
			this.owner.resetMove();
			((Projectile) this.owner).setCharged(false);
			NavHelper.applyMove(this.owner.getUseItem(), false);
		}
	}

	/**
	 * Drive each tick: track whether the target is in sight, approach or stop,
	 * look at the target and advance the item state.
	 */
	@Override
	public void update3() {
		Creature target = this.owner.getTarget();
		if (target != null) {
			boolean canSee = this.owner.getGrid().canSee(target);
			boolean hasSeen = this.idleTicks > 0;
			// Any change between seen and unseen resets the counter, so the sign shows which way
			// sight last went. For example, 10 ticks seen and then lost gives -1, not 9.
			if (canSee != hasSeen) {
				this.idleTicks = 0;
			}
			if (canSee) {
				this.idleTicks++;
			} else {
				this.idleTicks--;
			}

			// The owner keeps approaching while it is out of range or has seen the target for
			// fewer than 5 ticks. It never approaches while a pause is running.
			boolean approach = (this.owner.distanceSquared(target) > this.rangeSquared
					|| this.idleTicks < 5) && this.pauseTicks == 0;
			if (approach) {
				// Paths are rebuilt only when this countdown runs out, with a new interval drawn
				// from BOUNDS each time.
				this.repathTime--;
				if (this.repathTime <= 0) {
					PathNavigator navigator = this.owner.getNavigation();
					double moveSpeed;
					// The owner moves at full speed only in IDLE. During the other states it moves
					// at half speed.
					if (!this.isMoveActive()) {
						moveSpeed = this.speed * 0.5D;
					} else {
						moveSpeed = this.speed;
					}
					navigator.moveTo(target, moveSpeed);
					this.repathTime = BOUNDS.pickTicks(this.owner.getRandom());
				}
			} else {
				// Setting the countdown to zero makes the next approach rebuild the path at once.
				this.repathTime = 0;
				this.owner.getNavigation().stop();
			}

			this.owner.getLookControl().lookAt(target, 30.0F, 30.0F);

			if (this.state == MoveState.IDLE) {
				// The route starts only after the owner has stopped approaching, that is, once it
				// is in range and has seen the target for at least 5 ticks.
				if (!approach) {
					this.owner.setNode(PathHelper.resolveNodeType(this.owner, DefaultValues.DEFAULT));
					this.state = MoveState.ROUTE;
					((Projectile) this.owner).setCharged(true);
				}
			} else if (this.state == MoveState.ROUTE) {
				// Losing the move target returns the state to IDLE. The duration check below still
				// runs in this same tick.
				if (!this.owner.hasMoveTarget()) {
					this.state = MoveState.IDLE;
				}
				if (this.owner.getMoveTicks()
						>= NavHelper.getMoveDuration(this.owner.getUseItem())) {
					this.owner.finishMove();
					this.state = MoveState.PAUSED;
					// nextInt(20) gives 0 to 19, so the pause lasts 20 to 39 ticks. A non-zero
					// pause also stops approaching.
					this.pauseTicks = 20 + this.owner.getRandom().nextInt(20);
					((Projectile) this.owner).setCharged(false);
				}
			} else if (this.state == MoveState.PAUSED) {
				this.pauseTicks--;
				if (this.pauseTicks == 0) {
					this.state = MoveState.ACTING;
				}
			} else if (this.state == MoveState.ACTING && canSee) {
				((EntityAction) this.owner).apply(target, 1.0F);
				NavHelper.applyMove(this.owner.getStack(
						PathHelper.resolveNodeType(this.owner, DefaultValues.DEFAULT)), false);
				this.state = MoveState.IDLE;
			}
		}
	}

	/** Returns whether the goal is in its idle state, which allows full speed. */
	private boolean isMoveActive() {
		return this.state == MoveState.IDLE;
	}

	/** Returns whether the owner holds the item used by this goal. */
	private boolean isOnRoute() {
		return this.owner.isHolding(DefaultValues.DEFAULT);
	}

	/**
	 * Feeds the stored samples to {@link CurveSampler}, either as ranges of
	 * sample indices or as single points.
	 */
	@Override
	public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int index = 0;
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		while (true) {
			double lower = 0.0;
			int end;
			double value;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// An offset of 500 puts the lower bound 0.5 below the first sample.
				lower = first - InterpolationSearch.tolerance * 0.001;
				end = index;
				// skip the samples that lie below the first one
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				value = first;
			} else {
				// For example, an offset of 3.7 at index 2 gives end 4, a range of three samples.
				end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
				value = SampleTable.points[index];
				// When end is past the table, the lower bound stays 0.
				if (end < count) {
					lower = SampleTable.points[end];
				}
			}
			boolean ranged = false;
			if (end < count) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = lower;
					} else {
						value = 0.5 * (lower + value);
					}
				}
				ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
					InterpolationSearch.wrap(sampler, value, index, end);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			// the index moves past the range only in indexed phase or after a sampled range,
			// otherwise one sample on
			if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
				index = end + 1;
			} else {
				index++;
			}
			// Sampling stops once the index passes the last sample.
			if (index > count - 1) {
				return;
			}
		}
	}
}
