// Stand-in for the host engine's render types of block entity textures: the cut-out type a texture is drawn with.
package app.audio.resample;

import aac.spectrum.ResourceLocation;

public final class RenderLayers {

    private RenderLayers() {
    }

    /** The render type that draws the texture's faces solid. */
    public static Direction keyOf(ResourceLocation texture) {
        return Direction.create(texture);
    }

    /** The render type that draws the texture with its transparent pixels cut out. */
    public static Direction resolve(ResourceLocation texture) {
        return Direction.resolve(texture);
    }
}
