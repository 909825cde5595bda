// Stand-in for the host engine's tamed cat: a mob that may be tamed, told to sit, and shown sitting.
package world;

import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.search2.EntityType;

public class World3 extends MovingEntity {

    private boolean tame;

    private boolean orderedToSit;

    private boolean sitting;

    public World3(EntityType<? extends World3> type, World world) {
        super(type, world);
    }

    /** Whether the cat is tame. */
    public boolean isEnabled() {
        return tame;
    }

    public void setEnabled(boolean tame) {
        this.tame = tame;
    }

    /** Whether its owner told it to sit. */
    public boolean isBusy() {
        return orderedToSit;
    }

    public void setBusy(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    /** Whether it is shown sitting. */
    public boolean isEngaged() {
        return sitting;
    }

    public void setEngaged(boolean sitting) {
        this.sitting = sitting;
    }
}
