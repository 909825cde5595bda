/*
 * Lets a mob act only while it stands still, gated by a random countdown plus finished navigation,
 * closeness to its goal and not being blocked. Once running it clears several mob flags, stops
 * navigation and holds the mob at its own position. moveAlongPath walks the SampleTable points
 * with a cursor and hands each span to InterpolationSearch, whose shared static tolerance, phase
 * and mode steer the walk.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.curve9.Canvas;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;
import ai.memory.goal.Goal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class WanderGoal extends Goal {
	private int cooldown;
	public final Canvas mob;
	
	public WanderGoal(Canvas mob) {
		super(mob, null);
		this.mob = mob;
		// Start delay of 0 to 139 polls, drawn from the spawn random.
		this.cooldown = Canvas.getSpawnRandom(mob).nextInt(140);
		this.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK, GoalFlag.TARGET));
	}

	@Override
	public boolean canUse() {
		// only while the mob stands still
		if (this.mob.motionX != 0.0F || this.mob.motionY != 0.0F || this.mob.motionZ != 0.0F) {
			return false;
		}
		// canWander runs first, so the countdown drops even when the mob is already navigating.
		return this.canWander() || this.mob.isNavigating();
	}

	@Override
	public boolean canContinueToUse() {
		return this.canWander();
	}
	
	private boolean canWander() {
		// Both canUse and canContinueToUse call this, so the countdown falls once per poll.
		if (this.cooldown > 0) {
			this.cooldown -= 1;
			return false;
		}
		return this.mob.navigation.isFinished() && this.isCloseToGoal() && !this.isBlocked();
	}

	@Override
	public void start() {
		// Restarts the countdown, so the next run waits another 0 to 139 polls.
		this.cooldown = Canvas.getRandom(this.mob).nextInt(140);
		Canvas.resetState(this.mob);
	}

	@Override
	public void tick() {
		this.mob.setAiDisabled(false);
		this.mob.setCollidable(false);
		this.mob.setInvisible(false);
		this.mob.setSilent(false);
		Canvas.setMobFlag(this.mob, true);
		this.mob.getNavigation().stop();
		this.mob.getMoveControl().moveTo(this.mob.getX(), this.mob.getY(), this.mob.getZ(), 0.0);
	}
	
	@Override
	public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
		// Zero tolerance hands the whole sampler over in one call and skips the span walk.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		int count = CurveSampler.count();
		double first = SampleTable.points[0];
		Profiler.mark();
		int cursor = 0;
		while (true) {
			double nextSample = 0.0;
			double sample;
			int end;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Example: tolerance 5 gives first minus 0.005.
				nextSample = first - InterpolationSearch.tolerance * 0.001;
				// advance over the samples that stay below the first one
				end = cursor;
				while (end < count - 1 && SampleTable.points[end + 1] < first) {
					end++;
				}
				sample = first;
			}
			else {
				// fixed step given by the tolerance
				end = MathUtil.floor(InterpolationSearch.tolerance) + cursor - 1;
				sample = SampleTable.points[cursor];
				if (end < count) {
					nextSample = SampleTable.points[end];
				}
			}
			boolean stepped = false;
			if (end < count) {
				// CURRENT keeps sample, START takes nextSample, and any other mode averages them:
				// 2.0 and 4.0 give 3.0.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						sample = 0.5 * (nextSample + sample);
					}
					else {
						sample = nextSample;
					}
				}
				stepped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < first;
				if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
					InterpolationSearch.wrap(sampler, sample, cursor, end);
				}
				else {
					InterpolationSearch.wrap(CurveSampler.current(), sample, 0.0);
				}
			}
			// the phase is read again, the calls above may have changed it
			if (InterpolationSearch.phase == Phase.ACTIVE || stepped) {
				// Skips past the span just handed over, otherwise steps by one point.
				cursor = end + 1;
			}
			else {
				cursor++;
			}
			if (cursor > count - 1) {
				return;
			}
		}
	}
}
