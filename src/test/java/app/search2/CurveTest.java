package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve17.CurveReader;
import app.geometry2.Color2;

/** The colour gradient, taking its keys from the curve its key names in the reader. */
class CurveTest {

    @Test
    void aCurveTakesTheKeysOfTheCurveItNamesAndInterpolatesBetweenThem() {
        Curve base = new Curve("base", false);
        base.addPoint(0.0F, new Color2(0.0F, 0.0F, 0.0F, 1.0F));
        base.addPoint(0.5F, new Color2(1.0F, 0.0F, 0.0F, 1.0F));
        CurveReader reader = new CurveReader("grad");
        reader.putCurve("base", base);
        Curve curve = new Curve("fade", false);
        curve.setKey("base");
        curve.appendPoints(reader);
        assertEquals(0.5F, curve.evaluate(0.25F).getRed(), 1e-6F);
        assertEquals(1.0F, curve.evaluate(2.0F).getRed(), 1e-6F);
    }
}
