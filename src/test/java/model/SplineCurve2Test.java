package model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve10.Shape2;
import app.curve6.AffineTransform2;
import app.curve6.CurveHandle;
import app.geom.Point2D;
import app.search2.Curve;

/** The mapping onto the segment between a curve's transformed tangent ends. */
class SplineCurve2Test {

    @Test
    void aPointOverTheMiddleOfTheTransformedSegmentMapsToHalfway() {
        Curve curve = new Curve("grad", false);
        curve.setLeftTangent(0.0F);
        curve.setRightTangent(2.0F);
        curve.setInValue(2.0F);
        curve.setOutValue(6.0F);
        curve.setOwner(AffineTransform2.translation(10.0F, 0.0F));
        SplineCurve2 mapping = new SplineCurve2(new Shape2.Outline(new float[0], false),
            new CurveHandle(1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F), curve);
        Point2D mapped = mapping.evaluate(11.0F, 40.0F);
        assertEquals(0.5F, mapped.x, 1e-6F);
        assertEquals(0.0F, mapped.y, 0.0F);
    }
}
