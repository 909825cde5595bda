// Stand-in for the host engine's tameable pathfinding mob that goals follow or spawn as a target.
package app.curve2;

import app.curve20.World;
import app.search2.EntityType;
import app.curve.fit.MovingEntity;

public class Target2 extends MovingEntity {

    public Target2() {
        super(null, null);
    }

    public Target2(EntityType<? extends Target2> type, World world) {
        super(type, world);
    }

    private boolean tame;

    private boolean orderedToSit;

    private boolean sitting;

    private boolean relaxing;

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame) {
        this.tame = tame;
    }

    /** Whether its owner told it to sit. */
    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean isSitting() {
        return sitting;
    }

    public void setSitting(boolean sitting) {
        this.sitting = sitting;
    }

    /** Sets the mob up as it spawns in the world, the way it came: the stand-in has nothing to set up. */
    public Object initialize(World world, Object difficulty, app.path.MenuAction reason, app.path.SearchMarker data, app3.Callback tag) {
        return data;
    }

    /** Sets whether it lies about at ease. */
    public void setRelaxing(boolean relaxing) {
        this.relaxing = relaxing;
    }
}
