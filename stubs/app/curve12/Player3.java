// Stand-in for the host engine's entity hit result: the entity a ray or a projectile hit, and where.
package app.curve12;

import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.curve18.Vec3;
import app.render.Entity;

public class Player3 extends BaseLayout {

    private final Entity entity;

    /** A hit on the entity at its own position. */
    public Player3(Entity entity) {
        this(entity, entity.getPos());
    }

    public Player3(Entity entity, Vec3 location) {
        super(CollisionResult.ENTITY, location);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /** The entity that was hit, under the name some callers use. */
    public Entity getPlayer() {
        return entity;
    }

    public Entity getHit() {
        return entity;
    }

    /** Where the entity was hit, under the name the debug drawing hub reads it by. */
    public Vec3 getPathPos() {
        return getLocation();
    }
}
