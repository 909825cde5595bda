package warp;

import app.curve.fit.PointTransform;
import app.curve10.Shape2;
import app.search2.Curve;

/** Colours a shape along a curve: each point takes the curve's colour at its x; the points stay where they are. */
public class CurveTransform implements PointTransform {

    private final Curve curve;

    public CurveTransform(Curve curve) {
        this.curve = curve;
    }

    @Override
    public float[] transform(Shape2 shape, float x, float y) {
        curve.evaluate(x).drawTo();
        return null;
    }
}
