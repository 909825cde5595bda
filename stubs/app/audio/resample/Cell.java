// Stand-in for the host engine's mirror of a block: none, left to right, or front to back, with the side states the switch tables name.
package app.audio.resample;

import app2.Direction;

/**
 * LEFT mirrors left to right (east and west swap), RIGHT mirrors front to back (north and south
 * swap); EMPTY leaves everything as it is. FILLED, OPEN and CLOSED are the other states that the
 * switch tables number; they mirror nothing either.
 */
public enum Cell {
    EMPTY,
    LEFT,
    RIGHT,
    FILLED,
    OPEN,
    CLOSED;

    /** The rotation that turns the side as this mirror does: a half turn where it is flipped, else none. */
    public app.ai.goal.Kind toValue(Direction side) {
        return rotate(side) == side ? app.ai.goal.Kind.NONE : app.ai.goal.Kind.SECONDARY;
    }

    /** The side that a block's side faces once mirrored. */
    public Direction rotate(Direction side) {
        if (this == LEFT && side.getStepX() != 0) {
            return side.getOpposite();
        }
        if (this == RIGHT && side.getStepZ() != 0) {
            return side.getOpposite();
        }
        return side;
    }

    /**
     * The rotation, one of count steps around the vertical axis (0 facing south, count / 4 facing
     * west), once mirrored. Left to right turns r into -r; front to back turns it into half a turn
     * minus r. For 16 steps, LEFT maps 4 to 12 and RIGHT maps 4 to 4 and 0 to 8.
     */
    public int apply(int rotation, int count) {
        switch (this) {
            case LEFT:
                return Math.floorMod(-rotation, count);
            case RIGHT:
                return Math.floorMod(count / 2 - rotation, count);
            default:
                return rotation;
        }
    }
}
