package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.render.GlHelper;

class TextureLoaderTest {

    /**
     * The texture is made, bound and given its filters and wrapping through the host's GL calls;
     * the pixel upload that follows goes to the GL library itself, which needs the window's GL
     * context that a test run has not, so it stops there.
     */
    private static GlHelper.Texture load(BufferedImage image, Integer filter) {
        int before = GlHelper.genTexture();
        assertThrows(LinkageError.class, () -> {
            if (filter == null) {
                TextureLoader.loadTexture("tex", image);
            } else {
                TextureLoader.loadTexture("tex", image, filter);
            }
        });
        return GlHelper.getTexture(before + 1);
    }

    @Test
    void aTextureIsMadeWithNearestFiltersByDefaultAndTheFilterGivenOtherwise() {
        GlHelper.Texture texture = load(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), null);
        assertEquals(0x2601, texture.parameters.get(0x2801));
        assertEquals(0x2601, texture.parameters.get(0x2800));
        // sides need not be powers of two for this GL, so the texture clamps at its edges
        assertEquals(0x2900, texture.parameters.get(0x2802));
        assertEquals(0x2900, texture.parameters.get(0x2803));

        GlHelper.Texture linear = load(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), 0x2600);
        assertEquals(0x2600, linear.parameters.get(0x2801));
        assertEquals(0x2600, linear.parameters.get(0x2800));
    }
}
