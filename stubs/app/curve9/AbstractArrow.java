// Stand-in for the host engine's arrow: a projectile with a base damage, a knockback, a crit flag and fire.
package app.curve9;

import app.curve20.Status;
import app.curve20.World;
import app.curve4.ProjectileEntity;
import app.search2.EntityType;

public class AbstractArrow extends ProjectileEntity {

    private double baseDamage = 2.0D;

    private int knockback;

    private boolean critical;

    private int fireTicks;

    /** Who may pick the arrow up once it sticks. */
    public Status inGroundToDeath = Status.ALLOWED;

    /** Ticks left of the shake the arrow does when it sticks in a block. */
    public int shakeTime;

    public AbstractArrow() {
    }

    public AbstractArrow(EntityType<?> type, World world) {
        super(type, world);
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public void setKnockback(int knockback) {
        this.knockback = knockback;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    /** Sets the arrow on fire for the given number of seconds. */
    public void ignite(int seconds) {
        this.fireTicks = seconds * 20;
    }

    @Override
    public void tick() {
        super.tick();
        if (shakeTime > 0) {
            shakeTime--;
        }
    }
}
