/*
 * Abstract projectile base whose tick traces the path ahead, sends solid-block hits to
 * handleBlock, lets an Attachable block entity on a liquid block take the projectile, and passes
 * any other non-miss hit to onHit. It then moves by the current velocity and damps that velocity
 * for the next tick, with extra drag and trail particles in liquid and a downward pull of
 * getStepHeight while airborne. move walks SampleTable.points using the static tolerance, phase
 * and mode of InterpolationSearch, handing either an index range or a single value to
 * InterpolationSearch.wrap.
 */
package app.curve11;

import attach.Attachable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.audio.resample.Creature;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app6.Direction2;
import app.geometry2.Handler;
import app.geometry.Blocks;
import app.geometry.ParticleType;
import app.math.InterpolationSearch;
import app.curve3.BlockEntityBase;
import app.geom.CurveFlattener;
import app.curve17.PageLayout;
import aac.spectrum.BlockState;
import app.EntitySpawnPacket;
import app.curve15.PathHelper;
import app.pathing.PackedVec3i;
import app.curve4.ProjectileEntity;
import app.search2.EntityType;
import app4.SampleTable;
import app.curve20.World;

public abstract class Mob extends ProjectileEntity {

    public Mob(EntityType<? extends Mob> type, World world) {
        super(type, world);
    }

    public Mob(EntityType<? extends Mob> type, double x, double y, double z, World world) {
        this(type, world);
        setPosition(x, y, z);
    }

    // Starts just below the creature's position and takes it as owner.
    public Mob(EntityType<? extends Mob> type, Creature creature, World world) {
        // The offset is 0.1F widened to double.
        this(type, creature.getX(), creature.getY() - 0.10000000149011612D, creature.getZ(), world);
        this.copyOwnerFrom(creature);
    }

    @Override
    public boolean isWithinRange(double distanceSq) {
        // With a tracking range of 1.0 the radius is 4 × 64 = 256, so distanceSq must be below
        // 65536; a NaN range falls back to the same 256.
        double range = this.getAttributes().getTrackingRange() * 4.0D;
        if (Double.isNaN(range)) {
            range = 4.0D;
        }

        range *= 64.0D;
        return distanceSq < range * range;
    }

    @Override
    public void tick() {
        super.tick();
        BaseLayout hitResult = PathHelper.findPath(this, this::canHitEntity, Direction2.ANY);
        // Both flags keep onHit from also firing for a block hit that was already consumed here.
        boolean attached = false;
        boolean handledBlock = false;
        if (hitResult.getAlignment() == CollisionResult.BLOCK) {
            PackedVec3i pos = ((PageLayout) hitResult).getRange();
            BlockState state = this.level.getBlockState(pos);
            if (state.is(Blocks.SOLID)) {
                this.handleBlock(pos);
                handledBlock = true;
            } else if (state.is(Blocks.LIQUID)) {
                BlockEntityBase blockEntity = this.level.getBlockEntity(pos);
                if (blockEntity instanceof Attachable) {
                    ((Attachable) blockEntity).attach(this);
                }

                // Set for every liquid block, so a liquid hit never reaches onHit even when no
                // Attachable block entity is present.
                attached = true;
            }
        }

        if (hitResult.getAlignment() != CollisionResult.MISS && !attached && !handledBlock) {
            this.onHit(hitResult);
        }

        // The next position uses the velocity from before drag and fall are applied, so those
        // changes only take effect on the following tick.
        Vec3 motion = this.getDeltaMovement();
        double nextX = this.getX() + motion.x;
        double nextY = this.getFeetY() + motion.y;
        double nextZ = this.getZ() + motion.z;
        this.updateRotation();
        float drag = 0.99F;
        if (this.isInLiquid()) {
            for (int i = 0; i < 4; ++i) {
                float offset = 0.25F;
                // Each of the four particles is placed a quarter of a step back along the motion
                // and carries the motion as its velocity.
                this.level.addParticle(ParticleType.TRAIL, nextX - motion.x * offset, nextY - motion.y * offset, nextZ - motion.z * offset, motion.x, motion.y, motion.z);
            }

            drag = 0.8F;
        }

        this.setVelocity(motion.scale(drag));
        // Only airborne projectiles lose getStepHeight (0.03) of vertical speed per tick, after
        // drag has been applied.
        if (!this.isOnGround()) {
            Vec3 current = this.getDeltaMovement();
            this.setVelocity(current.x, current.y - this.getStepHeight(), current.z);
        }

        this.setPosition(nextX, nextY, nextZ);
    }

    public float getStepHeight() {
        return 0.03F;
    }

    @Override
    public Handler<?> createNavigator() {
        return new EntitySpawnPacket(this);
    }

    // Walks the sample table and hands each range or single point to InterpolationSearch.
    @Override
    public void move(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the walk and passes the whole sampler along at once.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Reading index 0 requires the table to hold at least one point.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0D;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, end is pushed past every following point below the
                // first one, and the first point itself is the value.
                next = first - InterpolationSearch.tolerance * 0.001D;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    ++end;
                }

                value = first;
            } else {
                // In the active phase the window spans floor(tolerance) points: tolerance 3.7 from
                // start 0 gives end 2, value points[0] and next points[2].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean beforeFirst = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START take the midpoint, so value 2 and
                        // next 6 give 4.
                        value = 0.5D * (next + value);
                    } else {
                        value = next;
                    }
                }

                // In the pending phase, a window whose start lies below the first point is still
                // handled as a range.
                beforeFirst = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || beforeFirst) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // Range steps skip past the window they just used; single-value steps advance by one
            // index.
            if (InterpolationSearch.phase == Phase.ACTIVE || beforeFirst) {
                start = end + 1;
            } else {
                ++start;
            }

            // The walk ends once start moves past the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
