package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.sampling.Container2;

class ColorSwatchTest {

    private final ColorSwatch swatch = new ColorSwatch(new Container2("picker", 400, 300), "swatch", 10, 20, 100, 50,
        0.0F, 0.0F, 1.0F);

    /** Presses at the point and drags there: the drag reads the point the press left. */
    private void dragTo(int x, int y) {
        swatch.onPress(x, y, 0);
        swatch.draw(x, y);
    }

    @Test
    void theTopRightCornerOfHueZeroIsFullRed() {
        dragTo(110, 20);
        assertEquals(1.0F, swatch.getSaturation());
        assertEquals(1.0F, swatch.getBrightness());
        assertEquals(0xFFFF0000, swatch.getRgb());
        assertEquals(1, swatch.getChanges());
    }

    @Test
    void dragsPastTheEdgesStopAtTheBorderAndOnlyAChangeNotifies() {
        dragTo(60, 45);
        assertEquals(0.5F, swatch.getSaturation());
        assertEquals(0.5F, swatch.getBrightness());
        assertEquals(2, swatch.getChanges());
        dragTo(300, 200);
        assertEquals(1.0F, swatch.getSaturation());
        assertEquals(0.0F, swatch.getBrightness());
        assertEquals(4, swatch.getChanges());
        dragTo(400, 250);
        assertEquals(4, swatch.getChanges());
        // once released, moving the mouse no longer picks
        swatch.onRelease(60, 45, 0);
        swatch.draw(60, 45);
        assertEquals(1.0F, swatch.getSaturation());
        swatch.setSaturation(0.25F, false);
        assertEquals(0.25F, swatch.getSaturation());
        assertEquals(4, swatch.getChanges());
    }
}
