// Stand-in for the host engine's pathfinding mob as the goals that reach into it name it: the mob, and static accessors to its navigation, random, target and reach.
package app.curve4;

import java.util.Random;

import app.audio.resample.Creature;
import app.geom.PathNavigator;
import app.pathing.BlockPos;
import app.search2.EntityType;

public class BoardHelper extends app.path.World {

    public BoardHelper(EntityType<?> type, app.curve20.World world) {
        super(type, world);
    }

    public static PathNavigator getNavigator(BoardHelper mob) {
        return mob.getNavigation();
    }

    public static PathNavigator getPathNavigator(BoardHelper mob) {
        return mob.getNavigation();
    }

    public static PathNavigator getPathFinder(BoardHelper mob) {
        return mob.getNavigation();
    }

    public static PathNavigator getNodeEvaluator(BoardHelper mob) {
        return mob.getNavigation();
    }

    public static Random getRandom(BoardHelper mob) {
        return mob.getRandom();
    }

    /** Whether the mob has a target that is alive. */
    public static boolean isValid(BoardHelper mob) {
        Creature target = mob.getTarget();
        return target != null && target.isAlive();
    }

    /** The block the mob's target stands on. */
    public static BlockPos getTargetPos(BoardHelper mob) {
        return new BlockPos(mob.getTarget().getX(), mob.getTarget().getY(), mob.getTarget().getZ());
    }

    /** Whether the position lies within the distance of the mob. */
    public static boolean canReach(BoardHelper mob, BlockPos pos, int distance) {
        double dx = pos.getX() + 0.5 - mob.getX();
        double dy = pos.getY() - mob.getY();
        double dz = pos.getZ() + 0.5 - mob.getZ();
        return dx * dx + dy * dy + dz * dz <= (double) distance * distance;
    }
}
