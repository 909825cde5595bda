// Stand-in for the host engine's block ray trace result: the block hit, the side of it the ray came
// through, the hit point, and whether the ray started inside the block.
package app.curve17;

import app.curve10.BaseLayout;
import app.curve10.CollisionResult;
import app.curve18.Vec3;
import app.pathing.PackedVec3i;
import app2.Direction;

public class PageLayout extends BaseLayout {

    private final Direction face;

    private final PackedVec3i pos;

    private final boolean inside;

    public PageLayout(Vec3 location, Direction face, PackedVec3i pos, boolean inside) {
        this(CollisionResult.BLOCK, location, face, pos, inside);
    }

    private PageLayout(CollisionResult type, Vec3 location, Direction face, PackedVec3i pos, boolean inside) {
        super(type, location);
        this.face = face;
        this.pos = pos;
        this.inside = inside;
    }

    /** A result for a ray that hit no block, ending at location. */
    public static PageLayout createHit(Vec3 location, Direction face, PackedVec3i pos) {
        return new PageLayout(CollisionResult.MISS, location, face, pos, false);
    }

    public PackedVec3i getBlockPos() {
        return pos;
    }

    public PackedVec3i getRange() {
        return pos;
    }

    /** The side of the block the ray came through. */
    public Direction getDirection() {
        return face;
    }

    public Direction getPages() {
        return face;
    }

    /** The same hit through another side. */
    public PageLayout withPages(Direction face) {
        return new PageLayout(getType(), getLocation(), face, pos, inside);
    }
}
