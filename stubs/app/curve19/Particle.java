// Stand-in for the host engine's small fireball: a projectile shot by an entity that flies on with a fixed acceleration.
package app.curve19;

import app.curve20.World;
import app.curve4.ProjectileEntity;
import app.render.Entity;

public class Particle extends ProjectileEntity {

    public final double accelX;

    public final double accelY;

    public final double accelZ;

    /**
     * A fireball at the shooter's position, accelerating along the given offset scaled to a length
     * of 0.1.
     */
    public Particle(World world, Entity shooter, double dx, double dy, double dz) {
        super(null, world);
        setOwner(shooter);
        setPosition(shooter.getX(), shooter.getY(), shooter.getZ());
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double scale = length == 0.0 ? 0.0 : 0.1 / length;
        this.accelX = dx * scale;
        this.accelY = dy * scale;
        this.accelZ = dz * scale;
    }
}
