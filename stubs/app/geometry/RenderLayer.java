// Stand-in for the host engine's texture material: a texture on a sheet, and the buffer that draws it.
package app.geometry;

import java.util.function.Function;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve10.Registry;

public class RenderLayer {

    private final ResourceLocation texture;

    public RenderLayer(ResourceLocation sheet, ResourceLocation texture) {
        this.texture = texture;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    /** The buffer of the source that draws the render type made from this texture. */
    public Brush2 buildBrush(Registry buffers, Function<ResourceLocation, Direction> typeFor) {
        return buffers.find(typeFor.apply(texture));
    }

    /** The same buffer; a glint over it is not drawn here. */
    public Brush2 getBuffer(Registry buffers, Function<ResourceLocation, Direction> typeFor, boolean glint) {
        return buildBrush(buffers, typeFor);
    }
}
