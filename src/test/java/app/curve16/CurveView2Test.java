package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.render4.ShapeRenderer;
import app.sampling.Container2;

class CurveView2Test {

    private final Container2 container = new Container2("bars", 854, 480);

    private static int alphaAt(int x, int y) {
        return ShapeRenderer.readPixelColor(x, y, 0) >>> 24;
    }

    /** A view that is not mirrored fades backward, so its progress stays 0. */
    @Test
    void threeBarsOnOneBaselineAreFaintWhenSelectedAndStrongerWhenNot() {
        new CurveView2(container, "selected", 600, 300, 40, 40, true).render(1.0F);
        // 0.09 of full
        assertEquals(22, alphaAt(612, 320));
        // the bars end together at y + 30 and start at y + 16, y + 10 and y + 20
        assertEquals(22, alphaAt(619, 311));
        assertEquals(0, alphaAt(612, 311));
        assertEquals(0, alphaAt(626, 318));
        assertEquals(22, alphaAt(626, 329));
        assertEquals(0, alphaAt(612, 330));

        CurveView2 view = new CurveView2(container, "plain", 700, 300, 40, 40, true);
        view.setSelected(false);
        view.render(1.0F);
        // 0.29 of full
        assertEquals(73, alphaAt(712, 320));
    }

    @Test
    void thePartialTickScalesTheBarsAndTheContentTakesTheSameScaledAlpha() {
        CurveView2 view = new CurveView2(container, "outer", 600, 200, 40, 40, false);
        CurveView2 inner = new CurveView2(container, "inner", 700, 200, 40, 40, false);
        view.addChild(inner);
        view.render(0.5F);
        // 0.5 * 0.29
        assertEquals(36, alphaAt(612, 220));
        // 0.145 * 0.29
        assertEquals(10, alphaAt(712, 220));
    }
}
