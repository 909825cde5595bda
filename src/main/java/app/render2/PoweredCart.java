/*
 * A projectile entity that adds a stored per-tick acceleration (motionX/Y/Z) to its velocity every
 * tick and then damps the result by a scale factor. The constructors and aimAt set that
 * acceleration as a direction of length 0.1. tick runs a path check that can call onHit, emits
 * particles, then applies the acceleration and damping. The acceleration is saved under "power",
 * read back from there, and sent in the spawn packet. move walks the sampler's points through the
 * static InterpolationSearch state.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.EntitySpawnPacket;

import app.curve4.ProjectileEntity;

import app.render.Entity;

import app.curve20.World;

import app.geometry.ParticleType;

import app.curve10.CollisionResult;
import app.curve10.BaseLayout;

import app.sampling.EmptyElement;

import storage.DataTag;

import app.search2.EntityType;

import app.curve15.PathHelper;

import app4.SampleTable;
import app4.MathHelper;
import app4.Callback;

import app.geom.CurveFlattener;

import app6.Direction2;
import app.geometry2.Handler;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Context;

public abstract class PoweredCart extends ProjectileEntity {

    /**
     * Per-tick acceleration that tick adds to the current movement. It stays zero unless a
     * constructor, aimAt or readAdditional sets it.
     */
    public double motionX;
    public double motionY;
    public double motionZ;

    public PoweredCart(EntityType<? extends PoweredCart> type, World w) {
        super(type, w);
    }

    public PoweredCart(EntityType<? extends PoweredCart> type, double x, double y, double z,
                       double xVel, double yVel, double zVel, World w) {
        this(type, w);
        setPositionAndRotation(x, y, z, this.yRot, this.xRot);
        updateBoundingBox();
        // Scales the given velocity to unit length and then to 0.1, so (3, 0, 4) with magnitude 5
        // becomes (0.06, 0, 0.08). A zero vector skips the division and leaves the acceleration at
        // zero.
        double magnitude = MathHelper.sqrt(xVel * xVel + yVel * yVel + zVel * zVel);
        if (magnitude != 0.0) {
            this.motionX = xVel / magnitude * 0.1;
            this.motionY = yVel / magnitude * 0.1;
            this.motionZ = zVel / magnitude * 0.1;
        }
    }

    public PoweredCart(EntityType<? extends PoweredCart> type, Creature creature,
                       double xVel, double yVel, double zVel, World w) {
        // Starts at the creature's position, then takes ownership and rotation from it once the
        // position and bounds are already set.
        this(type, creature.getX(), creature.getY(), creature.getZ(),
            xVel, yVel, zVel, w);
        copyOwnerFrom(creature);
        setRotation(creature.yRot, creature.xRot);
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isInRange(double distance) {
        // The threshold is (attribute × 4 × 64) squared, so distance is treated as a squared
        // distance. An attribute of 1, or a NaN result, gives 256 and a threshold of 65536.
        double range = this.getAttributes().getValue() * 4.0;
        if (Double.isNaN(range)) {
            range = 4.0;
        }
        range *= 64.0;
        return distance < range * range;
    }

    @Override
    public void tick() {
        Entity entity = this.getOwner();
        // Ticks on the client side, or where the owner is null or alive and the chunk at this
        // position is loaded. In every other case the entity is discarded.
        if (clientLevel.clientSide || (entity == null || entity.alive) && clientLevel.hasChunkAt(this.blockPosition())) {
            super.tick();
            if (this.isStillValid()) {
                this.spawnParticles(1);
            }
            // Any result type other than MISS calls onHit before this tick's movement is applied.
            Object vector3 = PathHelper.findPath(this, this::canHitEntity, Direction2.FORWARD);
            if (((BaseLayout) vector3).getType() != CollisionResult.MISS) {
                this.onHit((BaseLayout) vector3);
            }
            // The variable now holds the current movement, and the particle point is the position
            // one step ahead.
            vector3 = this.getDeltaMovement();
            double particleX = this.getX() + ((Vec3) vector3).x;
            double particleY = this.getY() + ((Vec3) vector3).y;
            double particleZ = this.getZ() + ((Vec3) vector3).z;
            PathHelper.rotateTowards(this, 0.2f);
            float scale = this.getScale();
            // In water, four point particles trail a quarter step behind, and the damping
            // factor is 0.8 in place of getScale().
            if (this.isFlying()) {
                for (int j = 0; j < 4; ++j) {
                    clientLevel.addParticle(ParticleType.POINT, particleX - ((Vec3) vector3).x * 0.25, particleY - ((Vec3) vector3).y * 0.25,
                        particleZ - ((Vec3) vector3).z * 0.25, ((Vec3) vector3).x, ((Vec3) vector3).y, ((Vec3) vector3).z);
                }
                scale = 0.8f;
            }
            // The new movement is (movement + acceleration) × scale. With movement (1, 0, 0),
            // acceleration (0.1, 0, 0) and the default 0.95, it becomes (1.045, 0, 0).
            this.setDeltaMovement(((Vec3) vector3).add(this.motionX, this.motionY, this.motionZ).scale(scale));
            // The callback particle appears half a block above the predicted point with zero
            // velocity.
            clientLevel.addParticle(this.getParticleCallback(), particleX, particleY + 0.5, particleZ, 0.0, 0.0, 0.0);
            this.spawnParticleAt(particleX, particleY, particleZ);
        }
        else {
            this.discard();
        }
    }

    @Override
    public boolean canHitEntity(Entity entity) {
        // Blocked entities are rejected even when the base class would allow the hit.
        if (super.canHitEntity(entity)) {
            if (entity.blocked) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * When this hook returns true, tick spawns one particle each tick.
     */
    public boolean isStillValid() {
        return true;
    }

    public Callback getParticleCallback() {
        return ParticleType.NONE_CALLBACK;
    }

    /**
     * The default damping factor in tick, replaced by 0.8 only when isFlying is true.
     */
    public float getScale() {
        return 0.95f;
    }

    @Override
    public void writeAdditional(DataTag tag) {
        super.writeAdditional(tag);
        // The acceleration is written as a three-element double list.
        double[] velocities = new double[3];
        velocities[0] = this.motionX;
        velocities[1] = this.motionY;
        velocities[2] = this.motionZ;
        tag.putList("power", this.newDoubleList(velocities));
    }

    @Override
    public void readAdditional(DataTag tag) {
        super.readAdditional(tag);
        // The acceleration is restored only when the tag passes both type checks and holds exactly
        // three values. Otherwise it keeps its current value.
        if (tag.hasTag("power", 9)) {
            EmptyElement vel = tag.getList("power", 6);
            if (vel.size() == 3) {
                this.motionX = vel.getDouble(0);
                this.motionY = vel.getDouble(1);
                this.motionZ = vel.getDouble(2);
            }
        }
    }

    @Override
    public boolean canCollide() {
        return true;
    }

    @Override
    public float getShadowRadius() {
        return 1.0f;
    }

    @Override
    public boolean aimAt(Context tower, float delta) {
        // Returns false when the context is finished or has no target. Otherwise the movement
        // becomes the target's look vector, the acceleration becomes a tenth of it, and the target
        // becomes the owner.
        if (!this.isFinished(tower)) {
            this.resetAim();
            final Entity entity = tower.getTarget();
            if (entity == null) {
                return false;
            }
            final Vec3 lookVec = entity.getLookAngle();
            this.setDeltaMovement(lookVec);
            this.motionX = lookVec.x * 0.1;
            this.motionY = lookVec.y * 0.1;
            this.motionZ = lookVec.z * 0.1;
            this.copyOwnerFrom(entity);
            return true;
        }
        return false;
    }

    @Override
    public float getStepHeight() {
        return 1.0f;
    }

    @Override
    public Handler<?> getAddEntityPacket() {
        Entity entity = this.getOwner();
        // With no owner, the packet carries id 0. The packet also carries the acceleration.
        int id = (entity != null) ? entity.getId() : 0;
        return new EntitySpawnPacket(this.getId(), this.getUuid(), this.getX(), this.getY(), this.getZ(), this.xRot, this.yRot, this.getDataValue(), id, new Vec3(this.motionX, this.motionY, this.motionZ));
    }

    @Override
    public void move(CurveSampler sampler,
                     CurveFlattener interpolator) {
        // A zero tolerance skips the loop and hands the whole sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // Walks the sample points from the first one on and passes each chosen value to the search state.
        int start = 0;
        int count = sampler.count();
        // time is read once from the first table point and stays fixed for the whole walk.
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance/1000 before time (a tolerance of 50
                // gives time − 0.05). end advances past every following point below time.
                previous = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    end++;
                }
                value = time;
            }
            else {
                // In ACTIVE, the window covers floor(tolerance) points starting at start. With
                // tolerance 3.7 and start 2, end is 4.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                // CURRENT keeps value, START takes previous, and other modes average the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    }
                    else {
                        // Any mode other than CURRENT or START uses the midpoint of the two
                        // values.
                        value = 0.5 * (previous + value);
                    }
                }
                // In PENDING, a point earlier than time is handled as a full window, the same as
                // ACTIVE.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }
            // After a window wrap, start jumps past end; otherwise it moves one point. The walk
            // ends once start passes the last index.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            }
            else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
