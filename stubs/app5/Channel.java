// Stand-in for the host engine's rideable cart: an entity that players ride, which can be silenced and removed.
package app5;

import app.curve18.Vec3;
import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;

public class Channel extends Entity {

    /** Whether the cart is gone from its world. */
    public boolean done;

    /** Whether the cart is silenced. */
    private boolean open;

    public Channel() {
    }

    public Channel(EntityType<?> type, World world) {
        super(type, world);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** How the cart moves each tick. */
    public Vec3 getOffset() {
        return getVelocity();
    }
}
