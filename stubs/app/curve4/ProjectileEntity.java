// Stand-in for the host engine's projectile: an entity with an owner that is shot and hits what it may hit.
package app.curve4;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;

import java.util.UUID;
import app.pathing.BlockPos;
import app.curve10.BaseLayout;
import app.curve12.Player3;
import app.curve20.Context;
import app.audio.resample.Creature;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app4.Callback;
import app.EntitySpawnPacket;
import app.geometry2.Handler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

public class ProjectileEntity extends Entity {

    private Entity owner;

    private UUID ownerId;

    /** The block the projectile flies to, or null. */
    private BlockPos targetPos;

    /** The particle the projectile trails. */
    private Callback particle;

    /** How far the projectile is tracked, in units of 64 blocks. */

    public ProjectileEntity() {
    }

    public ProjectileEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The projectile's box, as its view range reads its size. */
    public app.geom.BoundingBox getAttributes() {
        return getBoundingBox();
    }

    public Entity getOwner() {
        return owner;
    }

    /** A shot carries no rider: its callers ask this of the one that fired it. */
    @Override
    public Entity getRider() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.getUuid();
    }

    /** Takes the other entity as owner, and its yaw and pitch. */
    public void copyOwnerFrom(Entity other) {
        setOwner(other);
        this.yaw = other.yaw;
        this.pitch = other.pitch;
    }

    public float getHeight() {
        return height;
    }

    /** Whether the projectile may hit the entity: a living one that is not its owner. */
    public boolean canHitEntity(Entity entity) {
        return entity.isAlive() && !entity.isSpectator() && entity != owner;
    }

    /** Makes the box fit the entity's size at its position again. */
    public void updateBoundingBox() {
        setPosition(getX(), getY(), getZ());
    }

    /** Sets the motion along the direction, at the speed, spread by the inaccuracy in random amounts. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0.0D) {
            return;
        }
        double spread = 0.0075D * inaccuracy;
        double dx = x / length + getRandom().nextGaussian() * spread;
        double dy = y / length + getRandom().nextGaussian() * spread;
        double dz = z / length + getRandom().nextGaussian() * spread;
        setVelocity(new app.curve18.Vec3(dx * velocity, dy * velocity, dz * velocity));
    }

    /** Shoots the way the shooter looks, turned by the given pitch and yaw in degrees. */
    public void shootFromEntity(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        double f = Math.toRadians(yaw);
        double g = Math.toRadians(pitch);
        double x = -Math.sin(f) * Math.cos(g);
        double y = -Math.sin(Math.toRadians(pitch + roll));
        double z = Math.cos(f) * Math.cos(g);
        shoot(x, y, z, velocity, inaccuracy);
        setOwner(shooter);
    }


    /** Whether the other entity shot or threw this one. */
    @Override
    public boolean isOwnedBy(Entity other) {
        return other != null && other == owner;
    }

    /** The type the spawn data names the projectile by. */
    public EntityType<?> getDataValue() {
        return getType();
    }

    /** Shoots the projectile the way the shooter looks, at the given power. */
    public void launch(Creature shooter, float power) {
        setPosition(shooter.getX(), shooter.getHeadY() - 0.1D, shooter.getZ());
        shootFromEntity(shooter, shooter.pitch, shooter.yaw, 0.0F, power * 3.0F, 1.0F);
    }

    /** Called when the projectile hits something: an entity hit goes on to {@link #onEntityHit}. */
    public void onHit(BaseLayout result) {
        if (result instanceof Player3) {
            onEntityHit((Player3) result);
        }
    }

    /** Called when the projectile hits an entity; a plain projectile does nothing more. */
    public void onEntityHit(Player3 hit) {
    }

    /** Whether damage from the source passes the projectile by. */
    public boolean isFinished(Context source) {
        return isIgnored(source);
    }

    /** Whether the projectile is slowed as in water: it is in water. */
    public boolean isFlying() {
        return isInWater();
    }

    /** Forgets where it aimed, so that it flies on as it was last pushed. */
    public void resetAim() {
        this.hasImpulse = true;
    }

    /** Trails particles along the way; the stand-in draws none. */
    public void spawnParticles(int count) {
    }

    /** Moves the projectile on to where its tick has it next (the point one step of motion ahead, which its one caller hands). */
    public void spawnParticleAt(double x, double y, double z) {
        setPosition(x, y, z);
    }

    public BlockPos getTargetPos() {
        return targetPos;
    }

    /** Ends the charge: the projectile has done its work and leaves the world. */
    public void finishCharge() {
        remove();
    }

    public Callback getParticle() {
        return particle;
    }

    /** The packet that tells clients of the projectile: its id, type, position and motion. */
    public Handler<?> createNavigator() {
        return new EntitySpawnPacket(this);
    }

    /** Hands the whole sample table to the search: a projectile has no walk of its own. */
    public void move(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
