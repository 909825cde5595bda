// Stand-in for the host engine's axis cycle: a turn of the three axes onto each other, none, forward
// (x to y, y to z, z to x) or backward (x to z, y to x, z to y).
package orient;

import app4.Axis2;

public enum Direction {
    NONE,
    FORWARD,
    BACKWARD;

    /** The axis that this turn takes the given axis to. */
    public Axis2 mapAxis(Axis2 axis) {
        return Axis2.values()[Math.floorMod(axis.ordinal() + shift(), 3)];
    }

    /**
     * The coordinate along the given axis after the turn: the coordinate that the turn brings onto that
     * axis.
     */
    public int coordinate(int x, int y, int z, Axis2 axis) {
        Axis2 source = Axis2.values()[Math.floorMod(axis.ordinal() - shift(), 3)];
        return source.select(x, y, z);
    }

    public double coordinate(double x, double y, double z, Axis2 axis) {
        Axis2 source = Axis2.values()[Math.floorMod(axis.ordinal() - shift(), 3)];
        return source.choose(x, y, z);
    }

    /** The turn that undoes this one. */
    public Direction reverse() {
        switch (this) {
            case FORWARD:
                return BACKWARD;
            case BACKWARD:
                return FORWARD;
            default:
                return NONE;
        }
    }

    /** The turn that takes the axis from onto the axis to. */
    public static Direction forAxes(Axis2 from, Axis2 to) {
        return values()[Math.floorMod(to.ordinal() - from.ordinal(), 3)];
    }

    private int shift() {
        return this == FORWARD ? 1 : this == BACKWARD ? 2 : 0;
    }
}
