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
