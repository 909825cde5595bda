// Stand-in for the host engine's mob that keeps a home position, as the wander-near-home goal names it, with the static accessors the goal reads the mob's random and move control through.
package app.curve5;

import java.util.Random;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app5.Mob;

public class EntityHelper extends Mob {

    /** Where the mob keeps to; null while it has none. */
    private PackedVec3i homePos;

    public EntityHelper() {
    }

    public EntityHelper(EntityType<?> type, World world) {
        super(type, world);
    }

    public PackedVec3i getHomePos() {
        return homePos;
    }

    public void setHomePos(PackedVec3i homePos) {
        this.homePos = homePos;
    }

    /** The mob's random, as the goal reads it to decide whether to start. */
    public static Random randomForStart(EntityHelper entity) {
        return entity.getRandom();
    }

    /** The mob's random, as the goal reads it for each axis of the spot it picks. */
    public static Random randomForX(EntityHelper entity) {
        return entity.getRandom();
    }

    public static Random randomForY(EntityHelper entity) {
        return entity.getRandom();
    }

    public static Random randomForZ(EntityHelper entity) {
        return entity.getRandom();
    }

    public static Mob.MoveControl moveControlOf(EntityHelper entity) {
        return entity.getMoveControl();
    }
}
