// Stand-in for the host engine's axis: the three axes of space.
package app4;

public enum Axis2 {
    X("x"),
    Y("y"),
    Z("z");

    private final String name;

    Axis2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isHorizontal() {
        return this != Y;
    }

    public boolean isVertical() {
        return this == Y;
    }

    /** The bit of this axis in a mask of axes: x 1, y 2, z 4 as 1 << bitIndex(). */
    public int bitIndex() {
        return ordinal();
    }

    /** The coordinate along this axis. */
    public int select(int x, int y, int z) {
        switch (this) {
            case X:
                return x;
            case Y:
                return y;
            default:
                return z;
        }
    }

    public double choose(double x, double y, double z) {
        switch (this) {
            case X:
                return x;
            case Y:
                return y;
            default:
                return z;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
