package app.curve12;

import app.curve10.Segment;
import app.curve14.PolylineBoolean;
import app.geom.Point2D;

/**
 * The crossing of a ray with a shape's edge that lies nearest the ray's start, as
 * {@link PolylineBoolean#findClosestHit} finds it: the point, the edge, and the edge's start and
 * end vertex.
 */
public class NearestHit {

    /** The operation that found the crossing. */
    public final PolylineBoolean owner;

    public Point2D point;

    public Segment segment;

    /** The hit edge's start vertex. */
    public int segmentIndex;

    /** The hit edge's end vertex. */
    public int pointIndex;

    public NearestHit(PolylineBoolean owner) {
        this.owner = owner;
    }
}
