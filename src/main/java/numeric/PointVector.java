package numeric;

/** A point as a vector of its coordinates. */
public interface PointVector {

    /** The coordinates, first x, then y. */
    double[] toArray();
}
