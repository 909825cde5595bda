// Stand-in for the host engine's team: a name, the collision rule its members follow, and whether they
// see hidden allies.
package app.sampling;

import app2.Direction;

public class BlockRef {

    private final String name;

    private Direction collisionRule = Direction.DEFAULT;

    private boolean seeHiddenAllies;

    private app8.JoinType nameTagVisibility = app8.JoinType.ALWAYS;

    public BlockRef(String name) {
        this.name = name;
    }

    /** The collision rule; NONE means members collide with no one. */
    public Direction getDirection() {
        return collisionRule;
    }

    public boolean canSeeHiddenAllies() {
        return seeHiddenAllies;
    }

    /** Whose name tags the members see: everyone's unless set. */
    public app8.JoinType getJoinType() {
        return nameTagVisibility;
    }

    public void setJoinType(app8.JoinType visibility) {
        nameTagVisibility = visibility;
    }

    /** Whether other is this same team. */
    public boolean isSameAs(BlockRef other) {
        return other != null && name.equals(other.name);
    }

    public boolean isSameBlock(BlockRef other) {
        return isSameAs(other);
    }

    @Override
    public String toString() {
        return name;
    }
}
