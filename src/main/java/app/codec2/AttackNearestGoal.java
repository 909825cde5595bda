/*
 * A chase-and-attack goal whose target is taken from Controller objects found within 5 units of
 * the entity's bounding box. computeActive and isActive2 depend on horizontal motion, so a target
 * that only moves vertically or stands still ends the goal. reset picks the target and starts in
 * APPROACH. update3 then moves and attacks each call, and every tenth call switches between
 * APPROACH and ATTACK by distance while spawning particles. refresh clears the target. fitSegment
 * walks SampleTable.points in ranges whose size and output value depend on the shared
 * InterpolationSearch settings.
 */
package app.codec2;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import java.util.Iterator;
import java.util.List;

import app.pathing.PackedVec3i;

import app.curve.fit.MovingEntity;

import app.render.Entity;

import app.curve10.BaseCurveFitter;

import app2.Direction;

import ai.memory.goal.TaskState;

import app.search2.DamageSource;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;
import app.curve16.Controller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.Vec3;

import app.math.InterpolationSearch;

public class AttackNearestGoal extends BaseCurveFitter {
    /**
     * The moving entity that this goal steers and attacks with; its level is searched for nearby
     * controllers.
     */
    private final MovingEntity world;
    private AbstractCurveFiller target;
    private TaskState state;
    private int attackCooldown;

    public AttackNearestGoal(MovingEntity world) {
        this.world = world;
    }

    @Override
    public boolean computeActive() {
        // Growing the bounding box by 5.0 on each side sets the search radius, and reset uses the
        // same radius.
        List nearby = this.world.level.getEntities(Controller.class, this.world.getBoundingBox().expand(5.0D));
        boolean found = false;
        Iterator iterator = nearby.iterator();

        while (iterator.hasNext()) {
            Entity entity = ((Controller) iterator.next()).getTarget();
            // Only motionX and motionZ count, so a target falling straight down is treated as not
            // moving.
            if (entity instanceof AbstractCurveFiller
                    && (MathHelper.abs(((AbstractCurveFiller) entity).motionX) > 0.0F
                    || MathHelper.abs(((AbstractCurveFiller) entity).motionZ) > 0.0F)) {
                found = true;
                break;
            }
        }

        // The held target keeps the goal active even when no nearby controller's target is moving.
        if (this.target != null && (MathHelper.abs(this.target.motionX) > 0.0F || MathHelper.abs(this.target.motionZ) > 0.0F)) {
            return true;
        }

        return found;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isActive2() {
        // The goal continues only while the target is alive and still moving horizontally.
        return this.target != null && this.target.isAlive()
                && (MathHelper.abs(this.target.motionX) > 0.0F || MathHelper.abs(this.target.motionZ) > 0.0F);
    }

    @Override
    public void reset() {
        Iterator iterator = this.world.level.getEntities(Controller.class, this.world.getBoundingBox().expand(5.0D)).iterator();

        while (iterator.hasNext()) {
            Controller controller = (Controller) iterator.next();
            // The first matching controller wins; if none matches, target keeps its previous
            // value, which is null after refresh.
            if (controller.getTarget() != null && controller.getTarget() instanceof AbstractCurveFiller) {
                this.target = (AbstractCurveFiller) controller.getTarget();
                break;
            }
        }

        // Zero cooldown makes the first update3 call act at once, because the decrement takes it
        // to -1.
        this.attackCooldown = 0;
        this.state = TaskState.APPROACH;
    }

    @Override
    public void refresh() {
        this.target = null;
    }

    @Override
    public void update3() {
        // The ATTACK state creeps at 0.01 toward a moving target and halts if the target stops,
        // while APPROACH always moves at 0.015.
        boolean moving = MathHelper.abs(this.target.motionX) > 0.0F || MathHelper.abs(this.target.motionZ) > 0.0F;
        float speed;
        if (this.state == TaskState.ATTACK) {
            speed = moving ? 0.01F : 0.0F;
        } else {
            speed = 0.015F;
        }

        this.world.moveRelative(speed, this.world.getDeltaMovement());
        this.world.attack(DamageSource.MOB, this.world.getAttackDamage());

        // update3 reads target without a null check, so it relies on reset having found one. After
        // the reset to 10, the tenth later call brings the cooldown back to 0 and acts again.
        if ((this.attackCooldown -= 1) <= 0) {
            this.attackCooldown = 10;
            if (this.state == TaskState.APPROACH) {
                // Marks the block just below the target's packed position.
                PackedVec3i below = this.target.getBlockPos().fromLong(this.target.getPosition().toLong()).offset(0, -1, 0);
                this.world.getParticles().spawnParticle(below.getX(), below.getY(), below.getZ(), 1.0D);
                if (this.world.distanceTo(this.target) < 4.0F) {
                    // Clearing the cooldown lets the next call act in the new state immediately.
                    this.attackCooldown = 0;
                    this.state = TaskState.ATTACK;
                }
            } else if (this.state == TaskState.ATTACK) {
                Direction direction = this.target.getDirection();
                // Marks the block 10 steps ahead of the target in the direction it faces.
                PackedVec3i ahead = this.target.getBlockPos().offsetDirection(direction, 10);
                this.world.getParticles().spawnParticle(ahead.getX(), ahead.getY() - 1, ahead.getZ(), 1.0D);
                // The gap between 4 on entry and 12 on exit keeps the state from flipping at a
                // single distance.
                if (this.world.distanceTo(this.target) > 12.0F) {
                    this.attackCooldown = 0;
                    this.state = TaskState.APPROACH;
                }
            }
        }
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance, the whole sampler is passed on in one call.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The first sample is the threshold for the non-ACTIVE phases.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0D;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // With a tolerance of 5, next is first minus 0.005.
                next = first - InterpolationSearch.tolerance * 0.001D;
                index = start;
                // walk forward while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // With a tolerance of 3.7 and start 4, end is 6, so the range covers samples 4 to
                // 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    next = SampleTable.points[index];
                }
            }

            if (end < count) {
                // CURRENT keeps value, START uses next, and any other mode uses the midpoint of
                // the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (next + value);
                    } else {
                        value = next;
                    }
                }

                // from here on the index only flags whether the range from start to end is sampled
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    index = 1;
                } else {
                    index = 0;
                }

                // A flagged range or the ACTIVE phase emits a whole range; otherwise only the
                // current sampler gets the value.
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            } else {
                index = 0;
            }

            // Ranges that were emitted are skipped past their end; otherwise the walk moves on by
            // one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            } else {
                start++;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
