package shapes.geom;

/** Something with a place in the plane. */
public interface Coordinates {

    double getX();

    double getY();
}
