// Stand-in for the host engine's material: a texture, drawn through the vertex consumer of the render type it is given.
package geometry;

import java.util.function.Function;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve10.Registry;

public class VertexBuilder {

    private final ResourceLocation texture;

    public VertexBuilder(ResourceLocation texture) {
        this.texture = texture;
    }

    /** The consumer of the buffers for the render type that the texture is drawn with. */
    public Brush2 build(Registry buffers, Function<ResourceLocation, Direction> typeOf) {
        return buffers.find(typeOf.apply(texture));
    }
}
