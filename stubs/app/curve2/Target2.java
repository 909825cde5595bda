// Stand-in for the host engine's entity that goals follow or spawn as a target.
package app.curve2;

import app.curve20.World;
import app.search2.EntityType;
import app.audio.resample.Creature;

public class Target2 extends Creature {

    public Target2() {
    }

    public Target2(EntityType<?> type, World world) {
        super(type, world);
    }
}
