// Stand-in for the host engine's herd creature that a mob's block sensor sorts out of the entities it sees: one it may take now (applicable), or one that is grown (done).
package app.curve15;

import app.audio.resample.Creature;
import app.curve20.World;
import app.search2.EntityType;

public class Tab extends Creature {

    private boolean applicable;

    private boolean done;

    public Tab(EntityType<?> type, World world) {
        super(type, world);
    }

    public boolean isApplicable() {
        return applicable;
    }

    public boolean isDone() {
        return done;
    }
}
