// Stand-in for the host engine's pathfinding mob as the goals that reach into it name it: the mob, and static accessors to its navigation, random, target and reach.
package app.curve4;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.audio.resample.Creature;
import app.geom.PathNavigator;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.EntityType;

public class BoardHelper extends app.path.World {

    /** Ticks before the mob looks for a point again, the point it heads for, and whether it looks now. */
    private int cooldown;
    private PackedVec3i targetBlock;
    private boolean searching;

    /** The points the mob has already tried. */
    private final List<PackedVec3i> waypoints = new ArrayList<>();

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

    public static void setCooldown(BoardHelper mob, int ticks) {
        mob.cooldown = ticks;
    }

    public static int getCooldown(BoardHelper mob) {
        return mob.cooldown;
    }

    /** Whether the mob looks for a point now, as the host last set it. */
    public static boolean canSearch(BoardHelper mob) {
        return mob.searching;
    }

    public static void setSearching(BoardHelper mob, boolean searching) {
        mob.searching = searching;
    }

    /** Sets the point the mob heads for. */
    public static void setTarget(BoardHelper mob, PackedVec3i pos) {
        mob.targetBlock = pos;
    }

    public static PackedVec3i getTargetBlock(BoardHelper mob) {
        return mob.targetBlock;
    }

    /** Whether the mob may walk to the position: it lies within the mob's area. */
    public static boolean canReach(BoardHelper mob, PackedVec3i pos) {
        return mob.isWithinRestriction(pos);
    }

    public static List<PackedVec3i> getWaypoints(BoardHelper mob) {
        return mob.waypoints;
    }
}
