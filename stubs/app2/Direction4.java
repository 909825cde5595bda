// Stand-in for the host engine's direction as block faces: the six faces of a block, each with its unit
// offset, its axis and its side along that axis.
package app2;

import app3.Side;
import app4.Axis2;

public enum Direction4 {
    DOWN(0, -1, 0, Axis2.Y, Side.LOWER),
    UP(0, 1, 0, Axis2.Y, Side.UPPER),
    NORTH(0, 0, -1, Axis2.Z, Side.LOWER),
    SOUTH(0, 0, 1, Axis2.Z, Side.UPPER),
    WEST(-1, 0, 0, Axis2.X, Side.LOWER),
    EAST(1, 0, 0, Axis2.X, Side.UPPER);

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis2 axis;
    private final Side side;

    Direction4(int stepX, int stepY, int stepZ, Axis2 axis, Side side) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
        this.side = side;
    }

    /** The face along the axis on the given side. */
    public static Direction4 of(Axis2 axis, Side side) {
        for (Direction4 direction : values()) {
            if (direction.axis == axis && direction.side == side) {
                return direction;
            }
        }
        throw new IllegalArgumentException("No direction for " + axis + " " + side);
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Axis2 getAxis() {
        return axis;
    }

    public Direction4 getOpposite() {
        return of(axis, side == Side.LOWER ? Side.UPPER : Side.LOWER);
    }

    public Direction4 reverse() {
        return getOpposite();
    }

    /** The horizontal angle in degrees: south 0, west 90, north 180, east 270; 0 for up and down. */
    public float getAngle() {
        switch (this) {
            case WEST:
                return 90.0F;
            case NORTH:
                return 180.0F;
            case EAST:
                return 270.0F;
            default:
                return 0.0F;
        }
    }

    /** The same face as a Direction. */
    public Direction toDirection() {
        return Direction.values()[ordinal()];
    }
}
