// Stand-in for the host engine's entity hit result: the entity a ray or a projectile hit, and where.
package app.curve12;

import app.curve10.BaseLayout;
import app.curve18.Vec3;
import app.render.Entity;

public class Player3 extends BaseLayout {

    private final Entity entity;

    private final Vec3 location;

    /** A hit on the entity at its own position. */
    public Player3(Entity entity) {
        this(entity, entity.getPos());
    }

    public Player3(Entity entity, Vec3 location) {
        this.entity = entity;
        this.location = location;
    }

    public Entity getEntity() {
        return entity;
    }

    /** The entity that was hit, under the name some callers use. */
    public Entity getPlayer() {
        return entity;
    }

    public Vec3 getLocation() {
        return location;
    }
}
