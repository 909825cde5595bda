// Stand-in for the host engine's heading mover of a mob: a navigation that keeps the heading the mob is to turn to.
package app.geom;

import app.curve20.World;
import app5.Mob;

public class PathFollower extends PathNavigator {

    private float heading;

    private boolean pursuing;

    public PathFollower(Mob entity, World level) {
        super(entity, level);
    }

    /** Sets the heading, in degrees, and whether the mob is after a target. */
    public void configure(float heading, boolean pursuing) {
        this.heading = heading;
        this.pursuing = pursuing;
    }

    public float getHeading() {
        return heading;
    }

    public boolean isPursuing() {
        return pursuing;
    }
}
