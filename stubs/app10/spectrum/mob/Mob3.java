// Stand-in for the host engine's roaming mob: a mob with a spot it heads for, whether it is on its way there, and whether a leash or a rider holds it.
package app10.spectrum.mob;

import java.util.Random;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app5.Mob;

public class Mob3 extends Mob {

    /** The spot the mob heads for; null until one is set. */
    private PackedVec3i targetPosition;

    public Mob3(EntityType<?> type, World world) {
        super(type, world);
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
