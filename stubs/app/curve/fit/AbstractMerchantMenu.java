// Stand-in for the host engine's trading mob: a mob that trades with one player at a time, and whether it was knocked about this tick.
package app.curve.fit;

import app.audio.resample.Creature;
import app.curve20.World;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app5.Mob;

public class AbstractMerchantMenu extends Mob {

    /** Whether the mob was pushed by a hit this tick: set as a hit lands, cleared once the mob has ticked. */
    public boolean blocked;

    public AbstractMerchantMenu(EntityType<?> type, World world) {
        super(type, world);
    }

    @Override
    public boolean hurt(app.curve20.Context source, float amount) {
        boolean hurt = super.hurt(source, amount);
        blocked |= hurt;
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();
        blocked = false;
    }

    public boolean isRunning() {
        return isAlive();
    }

    /** Whether the mob cannot trade for now: while it swims. */
    public boolean isSuspended() {
        return isInWater();
    }

    /** Whether the mob can take trades: while it stands on the ground. */
    public boolean hasRequests() {
        return isOnGround();
    }

    /** The player the mob trades with, kept as its target; null when it trades with none. */
    @Override
    public AbstractCurveFiller getTarget() {
        Creature target = super.getTarget();
        return target instanceof AbstractCurveFiller ? (AbstractCurveFiller) target : null;
    }

    public void setRenderContext(AbstractCurveFiller player) {
        setTarget(player);
    }
}
