package app.curve14;

import app.geom.Point2D;

/**
 * A mapping of points of the plane into a curve's own coordinates.
 */
public interface Curve {

    Point2D evaluate(float x, float y);
}
