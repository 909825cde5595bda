/*
 * Drives a raid mob that has an attack target and no owner, can move and is not sleeping: it
 * shares that target with nearby raid mobs and turns aggressive within a squared range, or looks
 * at the target and now and then drops it. computeActive decides whether the goal runs. reset and
 * refresh hand the target to mobs that targetSelector matches inside the mob's box inflated by 8
 * on each axis. update3 runs before the base class. fitSegment walks SampleTable.points segment by
 * segment, driven by InterpolationSearch's static tolerance, phase and mode.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.audio.resample.Creature;

import app.curve10.BaseCurveFitter;

import app.curve11.PathSearch;

import app.curve12.AbstractRaidMob;

import app3.GoalFlag;

import app.search2.EntityType;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Level2;

public class NearestTargetGoal extends BaseCurveFitter {
    public final AbstractRaidMob targetClass;
    private final float rangeSquared;
    private final AbstractRaidMob mob;
    public final PathSearch targetSelector;

    private static String[] tagNames = null;

    public NearestTargetGoal(AbstractRaidMob targetClass, Level2 zombie, float v) {
        this.targetClass = targetClass;
        this.targetSelector = new PathSearch().setRange(8.0).ignoreWalls() .skipCreatures().setCheckVisibility() .allowTargetsOnly() .build();
        this.mob = zombie;
        // Squared once so update3 can compare with distanceSqr directly; for example, v = 16 gives
        // 256.
        this.rangeSquared = v * v;
        this.setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
    }

    @Override
    public boolean computeActive() {
        // The current target blocks activation only when it is of HOSTILE type; a null target
        // allows it.
        Creature livingentity = this.mob.getTarget();
        return this.mob.getOwner() == null && this.mob.canMove()
                && this.mob.getAttackTarget() != null && !this.mob.isSleeping()
                && (livingentity == null || livingentity.getType() != EntityType.HOSTILE);

    }

    @Override
    public void reset() {
        super.reset();
        // The path is cleared before the target is handed to neighbours.
        this.mob.getNavigator().clearPath();

        for (AbstractRaidMob raiderentity : this.mob.world.getEntitiesOfClass(AbstractRaidMob.class, this.targetSelector, this.mob, this.mob.getBoundingBox().inflate(8d, 8d, 8d))) {
            raiderentity.setTarget(this.mob.getAttackTarget());
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        Creature livingentity = this.mob.getAttackTarget();
        if (livingentity != null) {
            for (AbstractRaidMob raiderentity : this.mob.world.getEntitiesOfClass(AbstractRaidMob.class, this.targetSelector, this.mob, this.mob.getBoundingBox().inflate(8d, 8d, 8d))) {
                raiderentity.setTarget(livingentity);
                raiderentity.setAggressive(true);
            }

            this.mob.setAggressive(true);
        }

    }

    @Override
    public void update3() {
        Creature livingentity = this.mob.getAttackTarget();
        if (livingentity == null) {
            return;
        }
        // The negated comparison counts a distance equal to the range as in range: a distanceSqr
        // of 256 against a rangeSquared of 256 sets aggressive.
        if (!(this.mob.distanceSqr(livingentity) > this.rangeSquared)) {
            this.mob.setAggressive(true);
        } else {
            this.mob.getLookControl().setLookAt(livingentity, 30F, 30F);
            // Out of range there is a one-in-fifty chance per call that the target is dropped.
            if (AbstractRaidMob.getRandom(this.mob).nextInt(50) == 0) {
                this.mob.clearTarget();
            }
        }

        super.update3();
    }

    @Override
    public void fitSegment(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // With zero tolerance the whole sampler goes to wrap in one call and no segmenting
        // happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the reference that every segment is measured against.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the lower value is first minus tolerance/1000; for
                // example, first 2.0 with tolerance 500 gives 1.5.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the segment over the following points that lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The ACTIVE phase uses fixed segments of floor(tolerance) samples; with tolerance
                // 4.7 and start 3, end is 6, and if end reaches count, previous stays 0 and
                // nothing is wrapped.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            boolean ranged = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START mode takes previous and other non-CURRENT modes take the midpoint; for
                    // example, previous 1.5 and value 2.0 give 1.75.
                    value = InterpolationSearch.mode != Mode.START ? 0.5 * (previous + value) : previous;
                }
                // A range is wrapped outside ACTIVE only in PENDING while the start sample lies
                // below the reference.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // continue after the segment; otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = end + 1;
            } else {
                start++;
            }
            // The loop stops once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
