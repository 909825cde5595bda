/*
 * Steers a mob away from its target and turns curve samples into drawn ranges. computeActive
 * allows the behaviour only for an active mob whose target is closer than 10 (squared distance
 * under 100). reset zeroes the tick counter that updateTask raises on each call. updateTask moves
 * only into water or air and paces bubble particles with that counter. fitSegment walks the shared
 * SampleTable points from index 0, picking range ends and a drawn value from the static
 * InterpolationSearch phase, mode and tolerance.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.render.Entity;

import app.pathing.BlockPos;

import app.geometry.ParticleType;

import app.curve10.BaseCurveFitter;

import app.codec.Material;

import app.ai.goal.WanderingMob;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import ai.memory.goal.Config;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Seeker
extends BaseCurveFitter {
    private static String[] tags;
    public final WanderingMob entity;
    private int tickCounter;

    private Seeker(WanderingMob wanderingMob) {
        this.entity = wanderingMob;
    }

    @Override
    public boolean computeActive() {
        Entity target = this.entity.getTarget();
        if (!this.entity.isActive() || target == null) {
            return false;
        }
        return this.entity.distanceSqTo(target) < 100.0;
    }

    @Override
    public void reset() {
        this.tickCounter = 0;
    }

    @Override
    public void updateTask() {
        this.tickCounter += 1;
        Entity target = this.entity.getTarget();
        if (target != null) {
            // Points from the target to the mob, so motion leads away from the target, and its
            // length is the current distance.
            Vec3 offset = new Vec3(this.entity.getX() - target.getX(), this.entity.getY() - target.getY(), this.entity.getZ() - target.getZ());
            // The probe is the mob's position plus the full unnormalized offset, so with a target
            // 4 away the spot checked lies 4 beyond the mob.
            BlockState blockState = this.entity.world.getBlockState(new BlockPos(this.entity.getX() + offset.x, this.entity.getY() + offset.y, this.entity.getZ() + offset.z));
            // only move when the spot ahead is water or air
            if (this.entity.world.getFluidState(new BlockPos(this.entity.getX() + offset.x, this.entity.getY() + offset.y, this.entity.getZ() + offset.z)).is(Material.WATER) || blockState.isAir()) {
                double distance = offset.length();
                // A mob exactly on its target keeps a zero offset, because normalizing is skipped.
                if (distance > 0.0) {
                    offset = offset.normalize();
                    float speed = 3.0f;
                    // slow down beyond a distance of 5
                    if (distance > 5.0) {
                        // Speed drops by 1 per 5 of distance: distance = 10 gives 2, distance = 20 gives 0.
                        speed = (float)((double)speed - (distance - 5.0) / 5.0);
                    }
                    // From distance = 20 on speed is not positive, so the offset stays normalized at length 1
                    // instead of reversing.
                    if (speed > 0.0f) {
                        offset = offset.scale(speed);
                    }
                }
                // no vertical movement when the spot ahead is air
                if (blockState.isAir()) {
                    offset = offset.subtract(0.0, offset.y, 0.0);
                }
                // Dividing by 20 turns a speed of 3 into 0.15 per call.
                this.entity.setMotion((float)offset.x / 20.0f, (float)offset.y / 20.0f, (float)offset.z / 20.0f);
            }
            // Fires on counts 5, 15, 25 and so on, once every ten calls after a reset.
            if (this.tickCounter % 10 == 5) {
                this.entity.world.spawnParticle(ParticleType.BUBBLE, this.entity.getX(), this.entity.getY(), this.entity.getZ(), 0.0, 0.0, 0.0);
            }
        }
    }

    public Seeker(WanderingMob wanderingMob, Config config) {
        this(wanderingMob);
    }

    @Override
    public void fitSegment(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // without spacing the whole curve is drawn at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the range runs on over following points below the first point,
                // and endValue sits just under the first point by tolerance/1000: tolerance 2
                // gives first minus 0.002.
                endValue = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }
                value = first;
            } else {
                // In ACTIVE a range spans floor(tolerance) samples: tolerance 4.7 from start 0
                // gives end 3, four samples.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // A range running past the last sample leaves endValue at 0 and is not drawn.
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                // CURRENT keeps the start value, START takes endValue, and any other mode averages
                // them: 2 and 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }
                // PENDING draws a range only while the start sample lies below the first point;
                // otherwise a single value is drawn at the sampler's current position.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curveSampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the drawn range, or one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            // With a count of 1 the loop ends after one pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
