// Stand-in for the host engine's minecart: an entity that rides on rails.
package app.geom;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;

public class Entity2 extends Entity {

    public Entity2(EntityType<?> type, World world) {
        super(type, world);
    }
}
