package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.curve12.BufferBuilder;

/** The mipmap levels as texture loading builds them. */
class GammaGradientTest {

    private static BufferBuilder image(int size, int even, int odd) {
        BufferBuilder image = new BufferBuilder(size, size, false);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setPixel(x, y, (x + y) % 2 == 0 ? even : odd);
            }
        }
        return image;
    }

    @Test
    void aBlackAndWhiteCheckerHalvesToGreyInLinearLight() {
        BufferBuilder source = image(4, 0xFF000000, 0xFFFFFFFF);
        BufferBuilder[] levels = GammaGradient.buildLevels(source, 2);
        assertEquals(3, levels.length);
        assertSame(source, levels[0]);
        assertEquals(2, levels[1].width());
        assertEquals(1, levels[2].height());
        for (int x = 0; x < 2; x++) {
            for (int y = 0; y < 2; y++) {
                assertEquals(0xFFBABABA, levels[1].getPixel(x, y), "186 grey, opaque");
            }
        }
    }

    @Test
    void aTransparentPixelMakesTransparentPixelsCountAsNothing() {
        BufferBuilder source = image(2, 0xFFFFFFFF, 0x00FFFFFF);
        assertEquals(0xBABABABA, GammaGradient.buildLevels(source, 1)[1].getPixel(0, 0));

        BufferBuilder faint = image(2, 0x80FFFFFF, 0x00FFFFFF);
        faint.setPixel(0, 0, 0x00FFFFFF);
        assertEquals(0, GammaGradient.buildLevels(faint, 1)[1].getPixel(0, 0) >>> 24, "mostly transparent");
    }
}
