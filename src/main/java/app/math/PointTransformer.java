/*
 * Declares setters that take a position, a size and a velocity, each as two floats.
 */
package app.math;

public interface PointTransformer {
    void setPosition(float x,
                     float y);

    void setSize(float width,
                 float
                         height);

    void setVelocity(float x,
                     float y);
}
