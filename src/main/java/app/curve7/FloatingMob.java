package app.curve7;

import app.AbstractCache2;
import app.audio.resample.Creature;
import app.curve10.CollisionResult;
import app.curve11.RayTraceContext;
import app.curve18.Vec3;
import app.curve20.World;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;
import app.render3.CameraConfig;
import app.search2.EntityType;
import app5.Mob;
import app6.Direction2;

/**
 * A mob that shoots fireballs at its target from afar ({@link PathSampler} is its attack goal):
 * while it charges a shot its charging flag is up.
 */
public class FloatingMob extends Mob {

    private boolean charging;

    /** The colour its fireballs take. */
    public int color;

    public FloatingMob(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Its goals: the fireball attack, and taking the nearest player it sees as its target. */
    @Override
    public void registerGoals() {
        goalSelector.addGoal(1, new PathSampler(this));
        targetSelector.addGoal(1, new AbstractCache2<>(this, AbstractCurveFiller.class, true));
    }

    /** The creature it attacks: its target. */
    public Creature getPlayer() {
        return getTarget();
    }

    /** Raises or lowers the charging flag; its attack goal calls this. */
    public void setFlag(boolean charging) {
        this.charging = charging;
    }

    public boolean isCharging() {
        return charging;
    }

    /** Whether no block stands between its eyes and the creature's. */
    public boolean canSee(Creature creature) {
        RayTraceContext ray = new RayTraceContext(getEyePosition(), creature.getEyePosition(), Direction2.COLLIDER,
            CameraConfig.NONE, this);
        return world.rayTrace(ray).getType() == CollisionResult.MISS;
    }

    /** Whether it makes no sound. */
    public boolean isPaused() {
        return isSilent();
    }

    /** Where its sounds are played: the block it stands in. */
    public BlockPos getTime() {
        return position();
    }

    /** The way it looks. */
    public Vec3 createVec(float partialTicks) {
        return getViewVector(partialTicks);
    }

    public int getColor() {
        return color;
    }
}
