package identity;

import app.curve.fit.PointTransform;
import app.curve10.Shape2;

/** Leaves every point of a shape where it is, untextured. */
public class IdentityTransform implements PointTransform {

    @Override
    public float[] transform(Shape2 shape, float x, float y) {
        return null;
    }
}
