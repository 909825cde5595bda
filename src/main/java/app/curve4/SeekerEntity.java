/*
 * An entity type built on PoweredCart that spawns a configured AttackGoal when it hits something,
 * and that steps through sampled times when it moves. onHit ignores a hit on a player owned by its
 * own owner. Otherwise, away from the client side, it sets up the goal, places it on a nearby
 * creature, updates a block and finishes its charge. move walks SampleTable.points in windows
 * chosen by InterpolationSearch's phase and mode, and passes each window or single time to
 * InterpolationSearch.wrap.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.List;

import app.audio.resample.MoveState;
import app.audio.resample.Creature;

import app.pathing.BlockPos;

import app.curve6.ActionResult;

import app.render.Entity;

import app.curve20.World;

import app.geometry.ParticleType;

import app.curve10.CollisionResult;
import app.curve10.BaseLayout;

import app.curve12.Player3;

import ai.memory.goal.AttackGoal;

import app.search2.EntityType;

import app4.SampleTable;
import app4.Callback;
import app.render2.PoweredCart;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

public class SeekerEntity extends PoweredCart {
    private static String[] tokens;


    public SeekerEntity(EntityType<? extends SeekerEntity> type, World world) {
        super(type, world);
    }

    public SeekerEntity(World world, double x, double y, double z, double dx, double dy, double dz) {
        super(EntityType.SEEKER, x, y, z, dx, dy, dz, world);
    }

    public SeekerEntity(World world, Creature pOwner, double x, double y, double z) {
        super(EntityType.SEEKER, pOwner, x, y, z, world);
    }

    @Override
    public void onHit(BaseLayout pResult) {
        super.onHit(pResult);
        Entity owner = this.getOwner();
        // The cast to Player3 happens only for ENTITY results, because && short-circuits.
        // super.onHit has already run before this early return.
        if (pResult.getType() == CollisionResult.ENTITY && ((Player3)pResult).getPlayer().isOwnedBy(owner)) {
            return;
        }

        if (!GameClock.isClientSide) {
            // Creatures are gathered from the bounding box grown by 4 horizontally and 2
            // vertically.
            List<Creature> nearbyEntities = GameClock.getEntitiesOfClass(Creature.class, this.getBoundingBox().inflate(4.0D, 2.0D, 4.0D));
            AttackGoal shockboom = new AttackGoal(GameClock, this.getX(), this.getY(), this.getZ());
            if (owner instanceof Creature) {
                shockboom.setTarget((Creature)owner);
            }

            shockboom.setParticle(ParticleType.NORMAL);
            shockboom.setSpeed(3.0F);
            shockboom.setDuration(600);
            // Power is rescaled from the goal's current power. For example, a current power of 3
            // and a max power of 8 give (7 - 3) / 8 = 0.5.
            shockboom.setPower((7.0F - shockboom.getPower()) / shockboom.getMaxPower());
            shockboom.addEffect(new ActionResult(MoveState.IDLE, 1, 1));
            if (!nearbyEntities.isEmpty()) {
                for(Creature entity : nearbyEntities) {
                    // Only the first creature in list order that passes the 16.0 check moves the
                    // goal, since the break skips the rest. With no match, the goal stays at this
                    // entity's position.
                    if (distanceSqrTo(entity) < 16.0D) {
                        shockboom.moveTo(entity.getX(), entity.getY(), entity.getZ());
                        break;
                    }
                }
            }

            BlockPos pos = this.getTargetPos();
            // The block data is -1 when this entity reports itself blocked and 1 otherwise.
            int data = this.isBlocked() ? -1 : 1;
            GameClock.setBlockAt(2006, pos, data);
            GameClock.addEntity(shockboom);
            this.finishCharge();
        }

    }

    @Override
    public boolean canDespawn() {
        return false;
    }

    @Override
    public boolean shouldTarget(Context pLivingEntity, float pEntity) {
        return false;
    }

    @Override
    public Callback getParticle() {
        return ParticleType.NORMAL;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public void move(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips sampling and hands this entity and the sampler to
        // InterpolationSearch in one call.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // now stays fixed at the first sample for the whole loop, so every time window is measured
        // against it.
        double now = SampleTable.points[0];
        Profiler.mark();
        while(true) {
            double previous = 0.0D;
            int last;
            double time;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Time window: advance while the next sample is still older than the first one.
                previous = now - InterpolationSearch.tolerance * 0.001D;
                int end = start;
                while(end < count - 1 && SampleTable.points[end + 1] < now) {
                    ++end;
                }
                time = now;
                last = end;
            } else {
                // Fixed window: take a whole number of samples from the current start.
                int end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                time = SampleTable.points[start];
                last = end;
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            boolean ranged = false;
            // A fixed window that runs past the last sample is not evaluated.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint, so previous 1.0 and
                        // time 2.0 give 1.5.
                        time = 0.5D * (previous + time);
                    } else {
                        time = previous;
                    }
                }

                // ranged holds only in PENDING, when the start sample is earlier than now.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < now;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, time, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), time, 0.0D);
                }
            }

            // Windowed calls jump past the window's last index, for example from 0 to 2 above,
            // while single-time calls step one sample. The loop ends once the next start passes
            // the final index.
            int next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? last + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
