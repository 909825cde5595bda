// Stand-in for the host engine's water mob: a mob that lives and moves in water.
package app5;

import app.curve20.World;
import app.search2.EntityType;


public class Mob2 extends Mob {

    public Mob2() {
    }

    public Mob2(EntityType<?> type, World world) {
        super(type, world);
    }
}
