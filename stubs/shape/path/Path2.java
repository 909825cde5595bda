// Stand-in for the host engine's spawner cart: an entity that carries a spawner with it.
package shape.path;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.EntityType;

public class Path2 extends Entity {

    public Path2(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Where the spawner is: the block the cart is in. */
    public PackedVec3i getOrigin() {
        return blockPosition();
    }
}
