// Stand-in for the host engine's kin creature that a mob's block sensor sorts out of the entities it sees: one it may take now (applicable), else counted while visible.
package app.curve18;

import app.audio.resample.Creature;
import app.curve20.World;
import app.search2.EntityType;

public class Cursor extends Creature {

    private boolean applicable;

    public Cursor(EntityType<?> type, World world) {
        super(type, world);
    }

    public boolean isApplicable() {
        return applicable;
    }
}
