// Stand-in for the host engine's path navigation: the target a mob walks to, at what speed, and its path.
package app.geom;

import app.curve18.CollisionSolver;
import app.curve18.CurveSampler;
import app.curve18.Vec3;
import app.curve20.World;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.render.Point2;
import app.render3.MoveResult;
import app5.Mob;
import java.util.List;
import java.util.stream.Stream;

public class PathNavigator {

    protected final Mob entity;

    protected final World level;

    protected MoveResult path;

    protected CollisionSolver pathFinder;

    private BlockPos targetPos;

    private Entity targetEntity;

    private double speed;

    private boolean canFloat = true;

    public PathNavigator(Mob entity, World level) {
        this.entity = entity;
        this.level = level;
        // as the host's navigation does, it makes its path finder as it is made
        createNodeEvaluator(16);
    }

    /** The nearest player of the level that passes the conditions, as the mob sees them; null where none does. */
    public app.render2.AbstractCurveFiller findPath(app.curve11.PathSearch conditions, Mob mob) {
        app.render2.AbstractCurveFiller nearest = null;
        for (app.render2.AbstractCurveFiller player : level.getPlayers()) {
            if (conditions.matches(mob, player) && (nearest == null || mob.distanceSqr(player) < mob.distanceSqr(nearest))) {
                nearest = player;
            }
        }
        return nearest;
    }

    /** The stack a mob wears when it leads others: one of its own item, which plain mobs do not wear. */
    private static final ai.patrol.ItemStack DEFAULT_OPTIONS = new ai.patrol.ItemStack(new aac.spectrum.Base("default_options"));

    public static ai.patrol.ItemStack defaultOptions() {
        return DEFAULT_OPTIONS;
    }

    /** The raider the way to the target leads to: the target itself when it is one, else none. */
    public app.curve12.AbstractRaidMob findPath(Entity target) {
        return target instanceof app.curve12.AbstractRaidMob ? (app.curve12.AbstractRaidMob) target : null;
    }

    /** Walks to the entity at the speed, under the name a raider's goal calls it by. */
    public boolean canAttack(Entity target, float speed) {
        return moveTo(target, speed);
    }

    /** Where the navigation walks to, under the name a raider's goal reads it by. */
    public BlockPos getSpeedAttribute() {
        return getTargetPos();
    }

    /** The node evaluator the navigation plans with, null where none is set. */
    public CollisionSolver getFixture() {
        return pathFinder;
    }

    /** Walks to the point at the given speed, in place of any walk before. */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.path = null;
        this.targetPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        this.speed = speed;
        return true;
    }

    /** Walks to within the given range of the point. */
    public boolean moveTo(double x, double y, double z, float range, double speed) {
        return moveTo(x, y, z, speed);
    }

    /** Follows the entity at the given speed. */
    public boolean moveTo(Entity target, double speed) {
        if (target == null || !moveTo(target.getX(), target.getY(), target.getZ(), speed)) {
            return false;
        }
        this.targetEntity = target;
        return true;
    }

    public boolean tryMoveTo(double x, double y, double z, double speed) {
        return moveTo(x, y, z, speed);
    }

    public boolean startMovingTo(double x, double y, double z, double speed) {
        return moveTo(x, y, z, speed);
    }

    /** Follows the path, when one is given, trimmed of the nodes this navigation cannot walk, in place of any walk before. */
    public boolean moveTo(MoveResult path, double speed) {
        this.path = path;
        this.speed = speed;
        this.targetPos = null;
        this.targetEntity = null;
        if (path != null) {
            trimPath();
        }
        return path != null;
    }

    public MoveResult getPath() {
        return path;
    }

    public BlockPos getTargetPos() {
        return targetPos;
    }

    public Entity getTargetEntity() {
        return targetEntity;
    }

    public double getSpeed() {
        return speed;
    }

    /** True when there is nothing left to walk to. */
    public boolean isDone() {
        return targetPos == null && (path == null || path.isDone());
    }

    public boolean isIdle() {
        return isDone();
    }

    public boolean isPathDone() {
        return isDone();
    }

    public boolean noPath() {
        return isDone();
    }

    public boolean isEmpty() {
        return isDone();
    }

    /** Whether the navigation is free: it has nothing to walk to. */
    public boolean isClear() {
        return isDone();
    }

    /** The index of the path's node walked to next; 0 without a path. */
    public int getPosition() {
        return path == null ? 0 : path.getNextIndex();
    }

    /** The number of nodes of the path; 0 without one. */
    public int length() {
        return path == null ? 0 : path.getLength();
    }

    public boolean hasPath() {
        return !isDone();
    }

    public void stop() {
        this.targetPos = null;
        this.targetEntity = null;
        this.path = null;
    }

    public void clearPath() {
        stop();
    }

    public void flush() {
        stop();
    }

    /** Whether the entity's block is within the navigation's reach: the mob stands in the same world. */
    public boolean isReachable(Entity target) {
        return target != null && target.getWorld() == level;
    }

    public boolean canFloat() {
        return canFloat;
    }

    /** The point the path starts from: the mob's position. */
    public Vec3 getEntityPos() {
        return new Vec3(entity.getX(), entity.getY(), entity.getZ());
    }

    /** The path to the position, within the given distance, as this navigation would walk it. */
    public MoveResult slideAlong(PackedVec3i pos, int size) {
        return resolvePath(pos, size);
    }

    /**
     * A path to the first of the positions (callers give them nearest first), ending within the
     * given distance of it; null where there is none.
     */
    public MoveResult resolve(Stream<PackedVec3i> targets, int accuracy) {
        return targets.findFirst().map(target -> new MoveResult(
            List.of(new Point2(target.getX(), target.getY(), target.getZ())), target, true)).orElse(null);
    }

    /** A path to the position, ending within the given distance of it. */
    public MoveResult resolvePath(PackedVec3i pos, int accuracy) {
        return resolve(Stream.of(pos), accuracy);
    }

    public MoveResult slideAlongMovement(Entity target, int size) {
        return slideAlong(new PackedVec3i(target.getBlockPos()), size);
    }

    /**
     * The path finder the navigation plans with, for paths of up to the given number of nodes;
     * navigations that plan make it (app.sampling.RouteFinder), a plain navigation makes none.
     */
    public Object createNodeEvaluator(int size) {
        return null;
    }

    /** Drops the nodes of the path that cannot be walked; a plain navigation keeps them all. */
    public void trimPath() {
    }

    /** Whether the straight way from start to end hits anything; a plain navigation checks nothing. */
    public boolean sweepCollides(Vec3 start, Vec3 end, int width, int height, int pathfindRadius) {
        return false;
    }

    /** Hook of the sampling walk; a plain navigation has no surface to sample. */
    public void setSurface(CurveSampler sampler, CurveFlattener flattener) {
    }

    /**
     * Follows a moving target (the target point goes where the entity is) and walks the mob towards the target point,
     * or along the path from node to node; the walk is done once the mob stands there (at the path's last node) or can
     * go no farther.
     */
    public void tick() {
        if (targetEntity != null) {
            if (!targetEntity.isAlive()) {
                stop();
            } else {
                targetPos = targetEntity.getBlockPos();
            }
        }
        if (targetPos != null && !entity.walkTowards(targetPos.getX() + 0.5D, targetPos.getZ() + 0.5D, speed)) {
            stop();
        }
        Point2 node = path == null || path.isDone() ? null : path.getPoint();
        if (node != null && !entity.walkTowards(node.x + 0.5D, node.z + 0.5D, speed)) {
            if (entity.getX() == node.x + 0.5D && entity.getZ() == node.z + 0.5D) {
                path.advance();
            } else {
                stop();
            }
        }
    }


    public boolean isFinished() {
        return isDone();
    }

    /** Whether the paths it finds may go through doors it opens. */
    public boolean canOpenDoors() {
        return pathFinder != null && pathFinder.canOpenDoors();
    }

    /** Whether the mob it moves is in water or lava. */
    public boolean isInLiquid() {
        return entity != null && entity.isInLiquid();
    }


    /** Drops the path and the target. */
    public void reset() {
        stop();
    }

    /** Heads for the entity at the given speed. */
    public boolean aimAt(Entity target, double speed) {
        return moveTo(target, speed);
    }


    /** A path to the entity, ending within the given distance of it. */
    public MoveResult findMove(Entity target, int accuracy) {
        return slideAlongMovement(target, accuracy);
    }

    /** The same as moveTo, under the name a mount's goal calls it by. */
    public boolean apply(double x, double y, double z, double speed) {
        return moveTo(x, y, z, speed);
    }

    /** Whether the path is done, under the name a mount's goal calls it by. */
    public boolean isFull() {
        return isDone();
    }
}
