// Stand-in for the host engine's mob as an entity type makes it for a path: whether it keeps only part of its path, and the box it heads for.
package curve3;

import app.curve20.World;
import app.search2.EntityType;
import app5.Mob;

public class PathRequest extends Mob {

    private boolean partial;

    private double targetX, targetY, targetZ;

    private float targetWidth, targetHeight;

    public PathRequest(EntityType<?> type, World world) {
        super(type, world);
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    /** The box it heads for: its bottom centre and its size. */
    public void setTargetBounds(double x, double y, double z, float width, float height) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetWidth = width;
        this.targetHeight = height;
    }
}
