// Stand-in for the host engine's side: which way along an axis (LOWER, UPPER), and the sides of a box
// or a model seen from its front.
package app3;

public enum Side {
    LOWER(-1),
    UPPER(1),
    LEFT(-1),
    RIGHT(1),
    FRONT(-1),
    BACK(1),
    TOP(1),
    UP(1),
    CENTER(0);

    private final int step;

    Side(int step) {
        this.step = step;
    }

    /** The two ways along an axis, the upper one first. */
    public static Side[] axisDirections() {
        return new Side[] {UPPER, LOWER};
    }

    /** -1 for the lower sides, 1 for the upper ones, 0 for the centre. */
    public int getStep() {
        return step;
    }

    public Side getOpposite() {
        switch (this) {
            case LOWER:
                return UPPER;
            case UPPER:
                return LOWER;
            case LEFT:
                return RIGHT;
            case RIGHT:
                return LEFT;
            case FRONT:
                return BACK;
            case BACK:
                return FRONT;
            default:
                return this;
        }
    }
}
