/*
 * An abstract pathfinding entity that scores block positions, reacts each update to one nearby
 * entity according to distance, and travels by walking SampleTable.points in segments handed to
 * InterpolationSearch. Travel reads shared static state (tolerance, phase, mode) that decides the
 * segment shape and which wrap overload runs.
 */
package app.curve.fit;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.pathing.BlockPos;

import app.render.Entity;

import app.curve20.World;

import app3.GoalFlag;

import app.search2.EntityType;

import app.path.MenuAction;
import path.PathfinderEntity;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.BlockView;

import app6.RenderContext;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.TameableAnimal;

public abstract class MovingEntity extends PathfinderEntity {
    public MovingEntity(EntityType<? extends MovingEntity> entityTypeIn, World worldIn) {
        super(entityTypeIn, worldIn);
    }

    /**
     * Uses the entity's own GameClock as the view, so overriding the two-argument form changes
     * both.
     */
    public float getPathWeight(BlockPos pos) {
        return this.getPathWeight(pos, this.GameClock);
    }

    /**
     * The default weight of zero passes the non-negative test in canStep, so every step is allowed
     * unless a subclass returns a negative weight.
     */
    public float getPathWeight(BlockPos pos, BlockView worldIn) {
        return 0.0F;
    }

    @Override
    public boolean canStep(RenderContext iWorldReaderBase, MenuAction pathPoint) {
        // This weighs the entity's own block position; pathPoint is not consulted.
        return this.getPathWeight(this.getBlockPos(), iWorldReaderBase) >= 0.0F;
    }

    public boolean isMoving() {
        return !this.getNavigation().isDone();
    }

    @Override
    public void update() {
        super.update();
        Entity other = this.findNearbyEntity();
        // This is a reference comparison of the GameClock objects, not an equality check.
        if (other != null && other.GameClock == this.GameClock) {
            this.setArea(other.getBlockPos(), 5);
            float distance = (float) this.distanceTo(other);
            // Untamed entities react in three distance bands. Tamed ones only play the sound
            // beyond 10.
            if (!(this instanceof TameableAnimal) || !((TameableAnimal)this).isTamed()) {
                this.setSpeed(distance);
                // The bands are: beyond 10 adds the TARGET flag, above 6 up to 10 pushes velocity,
                // and 6 or less clears the flag and navigates.
                if (distance > 10.0F) {
                    this.playSound(true, true);
                    this.goalSelector.addFlag(GoalFlag.TARGET);
                } else if (distance > 6.0F) {
                    double dx = (other.getX() - this.getX()) / distance;
                    double dy = (other.getY() - this.getY()) / distance;
                    double dz = (other.getZ() - this.getZ()) / distance;
                    // Each unit component is squared, then given back its sign, so the dominant
                    // axis gets most of the push. For example, dx = 0.6 adds 0.144 while dx = 0.2
                    // adds only 0.016.
                    this.setVelocity(this.getMotion().add(Math.copySign(dx * dx * 0.4D, dx), Math.copySign(dy * dy * 0.4D, dy), Math.copySign(dz * dz * 0.4D, dz)));
                } else {
                    this.goalSelector.removeFlag(GoalFlag.TARGET);
                    float stopDistance = 2.0F;
                    // Head towards the other entity, stopping short of it by stopDistance.
                    Vec3 offset = new Vec3(other.getX() - this.getX(), other.getY() - this.getY(), other.getZ() - this.getZ()).normalize().scale(Math.max(distance - stopDistance, 0.0F));
                    // At distance 5 the target lies 3 blocks along the direction. At 2 or less the
                    // offset is zero, so the entity moves to where it stands.
                    this.getNavigation().moveTo(this.getX() + offset.x, this.getY() + offset.y, this.getZ() + offset.z, this.getSpeedFactor());
                }
            } else {
                if (distance > 10.0F) {
                    this.playSound(true, true);
                }
            }
        }
    }

    public double getSpeedFactor() {
        return 1.0D;
    }

    /**
     * This is an empty hook for subclasses.
     */
    public void setSpeed(float speed) {
    }

    @Override
    public void travel(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips segmenting and hands the whole entity to InterpolationSearch at
        // once.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        // Walk the sample table in segments; each pass hands one segment to the sampler.
        do {
            double low = 0.0D;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                low = first - InterpolationSearch.tolerance * 0.001D;
                // Outside ACTIVE, the segment grows over each following sample below first.
                for (end = start; end < count - 1 && SampleTable.points[end + 1] < first; ++end) {
                }
                value = first;
            } else {
                // In ACTIVE, the segment spans floor(tolerance) samples. For example, tolerance
                // 3.7 at start 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // When end runs past the table, the sampler is not called, but start still moves on
            // below.
            if (end < count) {
                // START uses low, CURRENT keeps value, and any other mode takes the midpoint.
                if (InterpolationSearch.mode == Mode.START) {
                    value = low;
                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                    value = 0.5D * (low + value);
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // Outside ACTIVE, start moves past end only when advance was set, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
