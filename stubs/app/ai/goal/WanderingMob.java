// Stand-in for the host engine's wandering mob: a mob that walks about to targets its navigation gives it.
package app.ai.goal;

import app.audio.resample.Creature;
import app.curve20.World;
import app.pathing.BlockPos;
import app.search2.EntityType;
import app5.Mob;

public class WanderingMob extends Mob {

    public WanderingMob() {
    }

    public WanderingMob(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Sets the mob's target. */
    public static void setOwnerTarget(WanderingMob mob, Creature target) {
        mob.setTarget(target);
    }

    /** Whether the mob has nowhere left to walk. */
    public boolean isDone() {
        return getNavigation().isDone();
    }

    /** How far the mob is from the block its navigation walks to; 0 when it walks nowhere. */
    public double distance() {
        BlockPos target = getNavigation().getTargetPos();
        if (target == null) {
            return 0.0D;
        }
        return Math.sqrt(distanceSquared(target.getX() + 0.5D, target.getY(), target.getZ() + 0.5D));
    }

    /** Whether the mob is within two blocks of where it walks to. */
    public boolean isNearTarget() {
        return getNavigation().getTargetPos() != null && distance() < 2.0D;
    }
}
