package app7;

import app.curve20.World;
import app.search2.EntityType;

/**
 * A mob that flies arcs: it is boosted or not, flies at a scale of its speed, and keeps the
 * search buffer its route is read from. Its navigator reads it through the static accessors.
 */
public class Arc extends app.curve.fit.MovingEntity {

    public boolean active = true;
    public boolean done;

    private double scale = 1.0;
    private boolean boosted;
    private int tickDelay;
    private Object buffer;

    public Arc() {
        this(null, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Arc(EntityType<?> type, World world) {
        super((EntityType) type, world);
    }

    /** Whether the arc can attach where it is: it is alive and not done. */
    public static boolean canAttach(Arc arc) {
        return arc.isAlive() && !arc.done;
    }

    /** Waits the given ticks before the next update. */
    public static void scheduleTick(Arc arc, int ticks) {
        arc.tickDelay = ticks;
    }

    public int getTickDelay() {
        return tickDelay;
    }

    /** The search buffer that the arc's route is read from. */
    public static Object bufferOf(Arc arc) {
        return arc.buffer;
    }

    public void setBuffer(Object buffer) {
        this.buffer = buffer;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /** The scale of its speed that the arc flies at. */
    public static double scaleOf(Arc arc) {
        return arc.scale;
    }

    public boolean isBoosted() {
        return boosted;
    }

    public void setBoosted(boolean boosted) {
        this.boosted = boosted;
    }

    /** Ends the arc: it is done and stops taking part. */
    public void close() {
        done = true;
        active = false;
    }
}
