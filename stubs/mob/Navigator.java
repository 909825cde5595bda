// Stand-in for the host engine's water mob that leads a player to a structure once fed: whether it was fed, its air, the position it leads to, whether it may swim there, its move and look controls and its head turn limits.
package mob;

import app.audio.resample.Creature;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app5.Mob;

public class Navigator extends Creature {

    private final Mob.MoveControl mover = new Mob.MoveControl();

    private final Mob.LookControl look = new Mob.LookControl();

    private boolean fed;

    private int air = 300;

    private PackedVec3i target = new PackedVec3i(0, 0, 0);

    private boolean canSwim;

    public Navigator(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Whether the mob was fed and is ready to lead. */
    public boolean isPathFinished() {
        return fed;
    }

    public void setPathFinished(boolean fed) {
        this.fed = fed;
    }

    /** The ticks of air the mob has left. */
    public int getTicks() {
        return air;
    }

    public void setTicks(int air) {
        this.air = air;
    }

    /** The block position the mob stands in. */
    public PackedVec3i currentPos() {
        return new PackedVec3i(getX(), getY(), getZ());
    }

    /** The position the mob leads to. */
    public PackedVec3i getTarget() {
        return target;
    }

    public void setPathTarget(PackedVec3i target) {
        this.target = target;
    }

    public boolean canSwim() {
        return canSwim;
    }

    public void setCanSwim(boolean canSwim) {
        this.canSwim = canSwim;
    }

    public Mob.MoveControl getMover() {
        return mover;
    }

    /** Where the mob looks. */
    public Mob.LookControl getRenderer() {
        return look;
    }

    /** How far the head turns sideways in one tick, in degrees. */
    public int getTickSpan() {
        return 10;
    }

    /** How far the head turns up or down in one tick, in degrees. */
    public int getSpeedValue() {
        return 10;
    }
}
