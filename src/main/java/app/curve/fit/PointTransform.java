/*
 * Maps an x, y point, given a shape, to a float array.
 */
package app.curve.fit;

import app.curve10.Shape2;

public interface PointTransform {

    float[] transform(Shape2 shape, float x, float y);
}
