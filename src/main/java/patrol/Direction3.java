package patrol;

/**
 * A step from a position to one of its neighbours, as the offsets along the three axes.
 */
public class Direction3 {

    public final double dx;

    public final double dy;

    public final double dz;

    public Direction3(double dx, double dy, double dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
