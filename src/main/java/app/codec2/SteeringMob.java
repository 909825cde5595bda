/*
 * A mob that holds another entity and, on each movement tick, pins it to its own position and
 * resets its fall distance. When the held entity is a CacheKey with an empty group, it also
 * damages it and occasionally spawns a path request at it. Despawning and targeting defer to Mob5,
 * except when the held entity is an AbstractCurveFiller that should not despawn, or sits in a
 * different dimension from the target. navigateTo walks SampleTable.points in windows, picks a
 * sample value by InterpolationSearch.mode and hands each window to InterpolationSearch.wrap. The
 * window's shape and how far the cursor advances depend on InterpolationSearch.phase, which the
 * loop rereads after each wrap.
 */
package app.codec2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import curve3.PathRequest;

import app.render.Entity;

import app.curve20.World;

import app.geometry.ParticleType;

import app.curve10.BaseLayout;

import app.curve12.Player3;
import app.curve12.DefaultValues;

import app.search2.EntityType;
import app.search2.Context2;


import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.CurveFlattener;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.Mob5;

import app.curve20.Context;

public class SteeringMob extends Mob5 {

    private static String[] debugLabels;

    public SteeringMob(EntityType<? extends SteeringMob> entityType, World world) {
        super(entityType, world);
    }

    public SteeringMob(World world, Creature creature) {
        super(EntityType.STEERING_MOB, creature, world);
    }

    public SteeringMob(World world, double x, double y, double z) {
        super(EntityType.STEERING_MOB, x, y, z, world);
    }

    @Override
    public Base getPickupItem() {
        return DefaultValues.STEERING_MOB_ITEM;
    }

    @Override
    public void onInteract(Player3 entity) {
        // The interacting player's entity is hurt for zero damage, with a source built from this
        // mob and the entity it holds.
        super.onInteract(entity);
        entity.getEntity().hurt(Context.create(this, getEntity()), 0.0F);
    }

    @Override
    public void tickMovement(BaseLayout ticker) {
        super.tickMovement(ticker);
        Entity entity = getEntity();
        // Thirty-two particles per tick, rising up to 2.0 above the mob's y with Gaussian
        // horizontal speed; these spawn even while paused or disabled.
        for (int i = 0; i < 32; ++i) {
            clock.spawnParticle(ParticleType.DEFAULT, getX(), getY() + (random.nextDouble() * 2.0D), getZ(), random.nextGaussian(), 0.0D, random.nextGaussian());
        }

        if (!clock.paused && !disabled) {
            if (entity instanceof CacheKey) {
                CacheKey target = (CacheKey) entity;
                // Only a CacheKey with no group members, in this mob's clock and not removed, is
                // pulled along and damaged; otherwise nothing happens to it.
                if (target.group.getMembers().isEmpty() && target.clock == clock && !target.isRemoved()) {
                    // Roughly one tick in twenty, and only when the game rules include SPAWNING.
                    if (random.nextFloat() < 0.05F && clock.getGameRules().contains(app.curve15.Mode.SPAWNING)) {
                        PathRequest path = EntityType.PATHFINDER.createPath(clock);
                        path.setPartial(!(!true || !true || !true || !true) || !true || !false || !false || !true || true || false);
                        path.setTargetBounds(entity.getX(), entity.getY(), entity.getZ(), entity.width, entity.height);
                        clock.addEntity(path);
                    }

                    if (entity.isWet()) {
                        entity.clearPath();
                    }

                    entity.moveTo(getX(), getY(), getZ());
                    entity.fallDistance = 0.0F;
                    // Five damage on every qualifying tick.
                    entity.hurt(Context.DAMAGE, 5.0F);
                }
            } else if (entity != null) {
                entity.moveTo(getX(), getY(), getZ());
                entity.fallDistance = 0.0F;
            }

            playEffects();
        }
    }

    @Override
    public void checkDespawn() {
        Entity e = getEntity();
        // A null entity fails the instanceof test, so it also takes the normal despawn path; only
        // a non-despawning AbstractCurveFiller keeps this mob alive, resetting its path instead.
        if (!(e instanceof AbstractCurveFiller) || e.shouldDespawn()) {
            super.checkDespawn();
        } else {
            resetPath();
        }
    }

    @Override
    @Nullable
    public Entity findTarget(Context2 target) {
        Entity e = getEntity();
        // The target is cleared when the held entity is in another dimension, before Mob5 searches
        // again.
        if (e != null && e.clock.getDimension() != target.getDimension()) {
            setTarget(null);
        }

        return super.findTarget(target);
    }

    @Override
    public void navigateTo(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance gives no window to sample, so the whole sampler is handed off in one
        // call.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double next = 0.0D;
            double value;
            int end;
            // Outside ACTIVE, the window spans the points below the first sample and takes the
            // first sample itself as its value, with next a thousandth of the tolerance beneath
            // it.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = first - InterpolationSearch.tolerance * 0.001D;
                end = start;
                // advance over the points that still lie below the first sample
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // An ACTIVE window covers floor(tolerance) points from start: a tolerance of 3.7
                // at start 0 gives end 2, so points 0 through 2.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean ranged = false;
            // A window that runs past the last point is not wrapped.
            if (end < count) {
                // CURRENT keeps value, START takes next, and any other mode averages them; for
                // example, value 1.0 and next 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5D * (next + value);
                    } else {
                        value = next;
                    }
                }

                // In PENDING, the range is wrapped only when the window's first point lies below
                // the first sample; otherwise the current sampler receives the value alone.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // the phase is read again here, after the wrap calls above
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                // A wrapped range is skipped as a whole; otherwise the cursor steps one point, so
                // the loop ends once start passes count - 1.
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
