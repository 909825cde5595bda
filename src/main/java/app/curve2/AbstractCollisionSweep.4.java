package app.curve2;

import app.geometry2.CurveListener;

import app.search2.Copyable;
import app6.BreedableAnimal;

import app.render3.Listener;

public abstract class AbstractCollisionSweep extends BreedableAnimal
implements
	Listener,
	CurveListener,
	Copyable
{
	private int attackTicks;
	private int breedTicks;
	public int experienceValue;
	public int maxHealthTicks;
	private boolean hasTarget;
	private float poseAmount;
	private float prevPoseAmount;
	private float leanAmount;
	private float prevLeanAmount;
	private float flagAmount;
	private float prevFlagAmount;

	@Override
	public void tick() {
		super.tick();

		// A counter runs only once above zero. Starting from 1, this one clears flag 64 after 30
		// ticks.
		if (attackTicks > 0) {
			attackTicks++;
			if (attackTicks > 30) {
				attackTicks = 0;
				setFlag(64, false);
			}
		}

		// the breed counter only runs while one of these states is active
		if (isLooping() || isAttacking()) {
			if (breedTicks > 0) {
				breedTicks++;
				if (breedTicks > 20) {
					breedTicks = 0;
					setAttacking(false);
				}
			}
		}

		if (experienceValue > 0) {
			experienceValue++;
			if (experienceValue > 8) {
				experienceValue = 0;
			}
		}

		if (maxHealthTicks > 0) {
			maxHealthTicks++;
			if (maxHealthTicks > 300) {
				maxHealthTicks = 0;
			}
		}

		// eased progress values, each kept with its value from the last tick
		prevPoseAmount = poseAmount;
		if (isPosing()) {
			// The extra 0.05 makes the ease reach 1 in five ticks: 0.45, 0.72, 0.88, 0.98, then
			// clamped.
			poseAmount += (1.0F - poseAmount) * 0.4F + 0.05F;
			if (poseAmount > 1.0F) {
				poseAmount = 1.0F;
			}
		} else {
			poseAmount += (0.0F - poseAmount) * 0.4F - 0.05F;
			if (poseAmount < 0.0F) poseAmount = 0.0F;
		}

		prevLeanAmount = leanAmount;
		if (isLeaning()) {
			// leaning cancels the pose
			poseAmount = 0.0F;
			// Reset with poseAmount so the pose snaps to zero instead of easing from last tick's
			// value.
			prevPoseAmount = poseAmount;
			leanAmount += (1.0F - leanAmount) * 0.4F + 0.05F;
			if (leanAmount > 1.0F) {
				leanAmount = 1.0F;
			}
		} else {
			hasTarget = false;
			// Without lean, the cubic term shrinks the value by an amount that depends on its
			// size: 1.0 drops to 0.83 in one tick, 0.5 drops to 0.21.
			leanAmount += (0.8F * leanAmount * leanAmount * leanAmount - leanAmount) * 0.6F - 0.05F;
			if (leanAmount < 0.0F) leanAmount = 0.0F;
		}

		prevFlagAmount = flagAmount;
		if (getFlag(64)) {
			flagAmount += (1.0F - flagAmount) * 0.7F + 0.05F;
			if (flagAmount > 1.0F) {
				flagAmount = 1.0F;
			}
		} else {
			flagAmount += (0.0F - flagAmount) * 0.7F - 0.05F;
			if (flagAmount < 0.0F) flagAmount = 0.0F;
		}
	}

	private void pollClock() {
		if (!GameClock.isPaused) {
			attackTicks = 1;
			setFlag(64, true);
		}
	}

	public void applyFlag(boolean flag) {
		setFlag(16, flag);
	}
}
