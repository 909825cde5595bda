package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve8.PathEvent;
import app.render4.ShapeRenderer;
import app.sampling.Container2;

/** The fading label updated and drawn as its screen does it each frame. */
class FadePanelTest {

    @Test
    void itFadesInATenthAnUpdateWhileReversedAndOutOtherwiseAndDrawsItsBox() {
        FadePanel panel = new FadePanel(new Container2("screen", 854, 480), "English", 600, 400, 100, 20);
        panel.setReverse(true);
        for (int i = 0; i < 5; i++) {
            panel.update(0, 0);
        }
        assertEquals(0.5F, panel.alpha, 1e-5);
        for (int i = 0; i < 20; i++) {
            panel.update(0, 0);
        }
        assertEquals(1.0F, panel.alpha);
        // fully faded in, the box takes the theme's first colour, here an opaque green
        int start = PathEvent.Metrics.getStart(), end = PathEvent.Metrics.getEnd(), text = PathEvent.Metrics.getTextColor();
        PathEvent.Metrics.setColors(0xFF00FF00, 0xFF0000FF, text);
        panel.render(1.0F);
        PathEvent.Metrics.setColors(start, end, text);
        assertEquals(0xFF00FF00, ShapeRenderer.readPixelColor(605, 405, 0));

        panel.setReverse(false);
        for (int i = 0; i < 10; i++) {
            panel.update(0, 0);
        }
        assertEquals(0.0F, panel.alpha, 1e-5);
    }
}
