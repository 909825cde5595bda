/*
 * Drives an entity toward its current target and attacks it once it is close enough, and also
 * implements a sample-walking fitSegment inherited from BaseCurveFitter. computeActive looks for a
 * target at most once per 20 game ticks and caches a path, which reset then starts following.
 * update re-paths on a randomized cooldown and calls moveTo, whose attack is throttled by
 * repathTimer. refresh clears aggression and stops pathing.
 */
package app.curve17;

import java.util.EnumSet;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.audio.resample.Creature;

import app.curve3.ActionResult;

import app.curve.fit.MovingEntity;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import aac.spectrum.filter.Condition;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.MoveResult;

/**
 * Goal that keeps the owning entity chasing its current target and acts on it once it is within reach.
 */
public class PathFollowGoal extends BaseCurveFitter {
    public final MovingEntity world;
    private final double radius;
    private final boolean aerial;
    /**
     * Path found by the last successful computeActive search; reset hands it to the pathing.
     */
    private MoveResult path;

    /**
     * Updates left before another attack is allowed; moveTo refills it to interval after each
     * attack.
     */
    private int repathTimer;
    private final int interval = 20;
    private long lastCheckTime;
    /**
     * Updates left before update may re-path again.
     */
    private int cooldown;
    /**
     * velocityX, velocityY and velocityZ hold the target's position at the last re-path, all zero
     * until the first one.
     */
    private double velocityX;
    private double velocityY;
    private double velocityZ;

    public PathFollowGoal(MovingEntity data, double radius, boolean aerial) {
        world = data;
        this.radius = radius;
        this.aerial = aerial;
        setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
    }

    @Override
    public boolean computeActive() {
        long now = world.clock.getGameTime();
        // With lastCheckTime starting at 0, the first check succeeds once game time reaches 20;
        // later checks are at least 20 ticks apart.
        if (now - lastCheckTime >= 20L) {
            lastCheckTime = now;
            Creature target = world.findTarget();
            if (target == null) {
                return false;
            }
            if (!target.isValid()) {
                return false;
            }
            path = world.getPathing().findMove(target, 0);
            if (path != null) {
                return true;
            }
            // With no path, the goal still activates if the target is already within attack
            // distance.
            return computeAttackDistance(target) >= world.length(target.getX(), target.getY(), target.getZ());
        }
        return false;
    }

    @Override
    public boolean shouldContinue() {
        Creature target = world.findTarget();
        if (target == null) {
            return false;
        }
        if (!target.isValid()) {
            return false;
        }
        // Ground entities continue only while their path is unfinished; aerial ones instead need
        // the target inside their restriction.
        if (!aerial) {
            return !world.getPathing().isDone();
        }
        if (!world.isWithinRestriction(target.getTargetPosition())) {
            return false;
        }
        return !(target instanceof AbstractCurveFiller)
                || !target.isFull() && !((AbstractCurveFiller) target).isLocked();
    }

    @Override
    public void reset() {
        world.getPathing().moveTo(path, radius);
        world.setAggressive(true);
        // Zeroing both counters lets the first update re-path and attack without waiting.
        cooldown = 0;
        repathTimer = 0;
    }

    @Override
    public void refresh() {
        Creature target = world.findTarget();
        if (!Condition.livingFilter.test(target)) {
            world.setTarget((Creature) null);
        }
        world.setAggressive(false);
        world.getPathing().stop();
    }

    @Override
    public void update() {
        Creature target = world.findTarget();
        world.getLookControl().setLookAt(target, 30.0F, 30.0F);
        double distance = world.length(target.getX(), target.getY(), target.getZ());
        // Floored at zero so it never goes negative.
        cooldown = Math.max(cooldown - 1, 0);
        // Re-path needs sight of the target (skipped when aerial) and an expired cooldown, plus
        // one of: no stored position yet, the target having moved at least 1.0 by target.length,
        // or a 5% random chance.
        if ((aerial || world.getGrid().canSee(target))
                && cooldown <= 0
                && (velocityX == 0.0 && velocityY == 0.0 && velocityZ == 0.0
                        || target.length(velocityX, velocityY, velocityZ) >= 1.0
                        || world.getRandom().nextFloat() < 0.05F)) {
            velocityX = target.getX();
            velocityY = target.getY();
            velocityZ = target.getZ();
            // nextInt(7) gives 0 to 6, so the base cooldown is 4 to 10; e.g. distance 300 with a
            // roll of 3 gives 7 + 5 = 12, and 27 if moveTo fails.
            cooldown = 4 + world.getRandom().nextInt(7);
            // farther targets are re-pathed less often
            if (distance > 1024.0) {
                cooldown += 10;
            } else if (distance > 256.0) {
                cooldown += 5;
            }
            if (!world.getPathing().moveTo(target, radius)) {
                cooldown += 15;
            }
        }
        repathTimer = Math.max(repathTimer - 1, 0);
        moveTo(target, distance);
    }

    public void moveTo(Creature creature, double distance) {
        if (distance <= computeAttackDistance(creature) && repathTimer <= 0) {
            resetRepathTimer();
            world.setScreen(ActionResult.IDLE);
            world.attack(creature);
        }
    }

    public void resetRepathTimer() {
        repathTimer = interval;
    }

    public boolean isRepathPending() {
        return repathTimer <= 0;
    }

    public int getRepathTimer() {
        return repathTimer;
    }

    public int getInterval() {
        return interval;
    }

    public double computeAttackDistance(Creature creature) {
        // Entity size 0.6 and target size 0.6 give 0.6*2*0.6*2 + 0.6 = 2.04.
        return world.getSize() * 2.0F * world.getSize() * 2.0F + creature.getSize();
    }

    @Override
    public void fitSegment(CurveSampler input, CurveFlattener output) {
        // A zero tolerance hands the whole input to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, input);
            return;
        }
        int start = 0;
        int total = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, each step covers the run of following samples below
                // the first sample, keyed to the first value.
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample still lies below the first one
                while (end < total - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window spans floor(tolerance) samples; tolerance 3.7 at
                // start 0 gives end 2, with low taken from points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < total) {
                    low = SampleTable.points[end];
                }
            }
            int next;
            if (end >= total) {
                if (InterpolationSearch.phase == Phase.ACTIVE) {
                    next = end + 1;
                } else {
                    next = start;
                }
            } else {
                // pick the sample value according to the current mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Mode START takes low, and any mode other than CURRENT or START takes the
                        // midpoint; low 2 and value 4 give 3.
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                // In the PENDING phase a sample below the first one is emitted as a range rather
                // than a single point.
                boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(input, value, start, end);
                } else {
                    InterpolationSearch.wrap(input.current(), value, 0.0);
                }
                // A range advances past its end; a single point advances by one sample.
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    next = end + 1;
                } else {
                    next = start + 1;
                }
            }
            start = next;
            // Each step moves start forward, so the loop ends once it passes the last sample
            // index.
            if (next > total - 1) {
                return;
            }
        }
    }
}
