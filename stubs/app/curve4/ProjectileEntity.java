// Stand-in for the host engine's projectile: an entity with an owner that is shot and hits what it may hit.
package app.curve4;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;

import java.util.UUID;

public class ProjectileEntity extends Entity {

    private Entity owner;

    private UUID ownerId;

    public ProjectileEntity() {
    }

    public ProjectileEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.getUuid();
    }

    public UUID getOwnerId() {
        return ownerId;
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
}
