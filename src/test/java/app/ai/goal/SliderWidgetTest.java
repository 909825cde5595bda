package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.codec2.Palette;
import app.render4.ShapeRenderer;
import app.sampling.Container2;

class SliderWidgetTest {

    @Test
    void theTrackIsDrawnInTheThemeColourAtTheAlphaOfItsProgressAndNotWhenHidden() {
        Container2 panel = new Container2("panel", 400, 300);
        SliderWidget slider = new SliderWidget(panel, "volume", 100, 50, 187, 36);
        slider.render(0.5F);
        int pixel = ShapeRenderer.readPixelColor(131, 81, 0);
        assertEquals(127, pixel >>> 24, 1);
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Palette.current.track >> shift & 0xFF, pixel >> shift & 0xFF, 1);
        }
        assertEquals(pixel, ShapeRenderer.readPixelColor(130 + 186, 80 + 35, 0));
        assertEquals(0, ShapeRenderer.readPixelColor(130 + 187, 80 + 36, 0));

        SliderWidget hidden = new SliderWidget(panel, "hidden", 300, 250, 187, 36);
        hidden.setVisible(false);
        hidden.render(1.0F);
        assertEquals(0, ShapeRenderer.readPixelColor(331, 281, 0));
    }
}
