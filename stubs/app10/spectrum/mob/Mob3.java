// Stand-in for the host engine's roaming mob: a mob with a spot it heads for, whether it is on its way there, whether a leash or a rider holds it, and whether it reaches only a short way.
package app10.spectrum.mob;

import java.util.Random;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;

public class Mob3 extends app.curve.fit.MovingEntity {

    /** The spot the mob heads for; null until one is set. */
    private PackedVec3i targetPosition;

    /** Whether the mob reaches only a short way, as the host sets it for the mob. */
    private boolean shortReach;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Mob3(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    /** Whether the mob is on its way to its spot, as it was last set (the walking base reads its navigation instead). */
    private boolean onItsWay;

    @Override
    public void setMoving(boolean moving) {
        super.setMoving(moving);
        this.onItsWay = moving;
    }

    @Override
    public boolean isMoving() {
        return onItsWay;
    }

    public boolean usesShortReach() {
        return shortReach;
    }

    public void setShortReach(boolean shortReach) {
        this.shortReach = shortReach;
    }

    /** Whether something holds the mob: a leash or a rider. */
    public static boolean isOccupied(Mob3 mob) {
        return mob.isLeashed() || mob.hasPassengers();
    }

    public static Random getRandom(Mob3 mob) {
        return mob.getRandom();
    }

    public static PackedVec3i getTargetPosition(Mob3 mob) {
        return mob.targetPosition;
    }

    public static void setTargetPosition(Mob3 mob, PackedVec3i pos) {
        mob.targetPosition = pos;
    }

    public static void setMoving(Mob3 mob, boolean moving) {
        mob.setMoving(moving);
    }

    /** Whether the mob stays where it is: it sits. */
    public boolean isStopped() {
        return isSitting();
    }
}
