// Stand-in for the host engine's mob as its grazing goal reaches into it: its random source, its age, where it stands, its navigation and what it does once it has eaten.
package sampling;

import java.util.Random;

import app.curve20.World;
import app.geom.PathNavigator;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app5.Mob;

public class Actor extends Mob {

    private boolean fed;

    public Actor() {
    }

    public Actor(EntityType<?> type, World world) {
        super(type, world);
    }

    public Random newRandom() {
        return getRandom();
    }

    /** Whether the mob is young. */
    public boolean isEmpty() {
        return isChild();
    }

    /** The block the mob stands in. */
    public PackedVec3i nextPos() {
        return getBlockPos();
    }

    public PathNavigator getScheduler() {
        return getNavigation();
    }

    /** Tells the mob it has eaten. */
    public void sync() {
        fed = true;
    }

    public boolean isFed() {
        return fed;
    }
}
