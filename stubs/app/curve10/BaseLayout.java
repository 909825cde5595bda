// Stand-in for the host engine's ray trace result: what a ray hit (nothing, a block or an entity)
// and the point where it hit.
package app.curve10;

import app.curve18.Vec3;

public class BaseLayout {

    private final CollisionResult type;

    private final Vec3 location;

    public BaseLayout(CollisionResult type, Vec3 location) {
        this.type = type;
        this.location = location;
    }

    /** What was hit. */
    public CollisionResult getType() {
        return type;
    }

    public CollisionResult getStatus() {
        return type;
    }

    public CollisionResult getAlignment() {
        return type;
    }

    /** Where the ray hit, or where it ended when it hit nothing. */
    public Vec3 getLocation() {
        return location;
    }

    public Vec3 getPosition() {
        return location;
    }

    public Vec3 getHitVec() {
        return location;
    }
}
