package curve4;

import java.util.Random;

import app.audio.resample.Creature;
import app.pathing.BlockPos;
import app.search2.EntityType;
import app.curve20.World;
import app5.Mob;
import chunk.ChunkResult;

/**
 * A mob that steers to a target position along a path: it keeps the target, the place its path
 * starts from and how many of its kind are near, and its goals read them through the static
 * accessors.
 */
public class SamplerConfig extends Mob {

    private BlockPos target;
    private BlockPos axisStart;
    private int nearby;
    private boolean pathing;
    private boolean locked;

    /** What the mob has worked out for places, by place. */
    public final ChunkResult.Cache resultCache = new ChunkResult.Cache();

    public SamplerConfig() {
    }

    public SamplerConfig(EntityType<?> type, World world) {
        super(type, world);
    }

    public static boolean hasTarget(SamplerConfig mob) {
        return mob.target != null;
    }

    public static BlockPos getTarget(SamplerConfig mob) {
        return mob.target;
    }

    public static void setTarget(SamplerConfig mob, BlockPos target) {
        mob.target = target;
    }

    /** A target is valid while the mob has one and is not standing on it. */
    public static boolean isValidTarget(SamplerConfig mob) {
        return mob.target != null && !mob.target.equals(mob.getBlockPos());
    }

    public static int countNearby(SamplerConfig mob) {
        return mob.nearby;
    }

    public void setNearby(int nearby) {
        this.nearby = nearby;
    }

    public static Random getRandom(SamplerConfig mob) {
        return mob.getRandom();
    }

    public static Random getRandomSource(SamplerConfig mob) {
        return mob.getRandom();
    }

    /** Forgets the path and the target. */
    public static void clearPath(SamplerConfig mob) {
        mob.pathing = false;
        mob.target = null;
    }

    public boolean hasPath() {
        return pathing;
    }

    public void setPath(boolean pathing) {
        this.pathing = pathing;
    }

    /** The place the mob's path starts from: where it was told to, or where it stands. */
    public BlockPos getAxisStartPos() {
        return axisStart != null ? axisStart : getBlockPos();
    }

    public void setAxisStartPos(BlockPos axisStart) {
        this.axisStart = axisStart;
    }

    /** Whether the mob is held where it is, so that it does not seek. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Whether the mob goes after the creature: any other creature that is alive. */
    public boolean canTarget(Creature creature) {
        return creature != null && creature != this && creature.isAlive();
    }

    /** The world the mob works in, as the results it updates are given it. */
    public World getContext() {
        return getWorld();
    }
}
