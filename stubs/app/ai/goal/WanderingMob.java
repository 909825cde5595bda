// Stand-in for the host engine's wandering mob: a mob that walks about to targets its navigation gives it.
package app.ai.goal;

import app.audio.resample.Creature;
import app.curve20.World;
import app.pathing.BlockPos;
import app.render.Entity;
import app.search2.EntityType;
import app5.Mob;

public class WanderingMob extends app.curve.fit.MovingEntity {

    public WanderingMob() {
        this(null, null);
    }

    public WanderingMob(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    /** Moves at the speed, as any creature does. */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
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

    /** What moves the mob to where it wants to go. */
    public MoveControl getMover() {
        return getMoveControl();
    }

    /** Whether a player is within 32 blocks of the mob. */
    public static boolean isNearbyPlayerPresent(WanderingMob mob) {
        if (mob.getWorld() == null) {
            return false;
        }
        for (Entity player : mob.getWorld().getPlayers()) {
            if (player != mob && player.distanceTo(mob) < 32.0D) {
                return true;
            }
        }
        return false;
    }

    /** Whether the mob wants to rise: it is short of air. */
    public static boolean shouldRise(WanderingMob mob) {
        return mob.getAirSupply() < 150;
    }

    /** Whether the mob may go after the target: one that is there, alive and not a spectator. */
    public boolean isPlayerTargetable(Creature target) {
        return target != null && target.isAlive() && !target.isSpectator();
    }
}
