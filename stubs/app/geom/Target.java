// Stand-in for the host engine's minecart as the sound that rolls with it follows it: where it is, how it moves, and whether it is silent.
package app.geom;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;

public class Target extends Entity {

    private boolean silent;

    public Target(EntityType<?> type, World world) {
        super(type, world);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Whether the minecart's sound is done: while it is silent. */
    public boolean isDone() {
        return silent;
    }
}
