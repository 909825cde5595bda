// Stand-in for the host engine's horizontal facing: the four compass sides, and the two ways a portal
// faces (INWARD, OUTWARD).
package app.curve;

public enum Facing {
    NORTH,
    EAST,
    SOUTH,
    WEST,
    INWARD,
    OUTWARD;

    public Facing getOpposite() {
        switch (this) {
            case NORTH:
                return SOUTH;
            case SOUTH:
                return NORTH;
            case EAST:
                return WEST;
            case WEST:
                return EAST;
            case INWARD:
                return OUTWARD;
            default:
                return INWARD;
        }
    }
}
