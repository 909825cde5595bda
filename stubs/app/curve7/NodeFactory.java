// Stand-in for the host engine's texture material and model baker: a named texture whose sprite is looked up on its atlas, and models baked by location.
package app.curve7;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import aac.spectrum.ResourceLocation;
import app.ai.goal.BakedModel;
import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve10.Registry;
import app.curve9.PageProvider;
import app.geometry.RenderLayer;
import app.math.Kind;

public class NodeFactory extends RenderLayer {

    public static final NodeFactory INSTANCE = new NodeFactory(new ResourceLocation("entity/default"));

    public static final NodeFactory DEFAULT = new NodeFactory(new ResourceLocation("block/default"));

    public static final NodeFactory BASIC = new NodeFactory(new ResourceLocation("block/basic"));

    public static final NodeFactory ALT = new NodeFactory(new ResourceLocation("block/alt"));

    /** Sprites on the atlas by texture. */
    private static final Map<ResourceLocation, BakedModel> ATLAS = new HashMap<>();

    /** Baked models by location. */
    private static final Map<ResourceLocation, PageProvider> MODELS = new HashMap<>();

    private final ResourceLocation texture;

    public NodeFactory(ResourceLocation texture) {
        super(null, texture);
        this.texture = texture;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public static void registerSprite(ResourceLocation texture, BakedModel sprite) {
        ATLAS.put(texture, sprite);
    }

    public static void registerModel(ResourceLocation location, PageProvider model) {
        MODELS.put(location, model);
    }

    /** The sprite of this texture on the atlas; a texture that was not stitched on its own takes the whole atlas, 16 pixels square. */
    public BakedModel build() {
        return ATLAS.computeIfAbsent(texture, t -> new BakedModel(16, 16, 0.0F, 1.0F, 0.0F, 1.0F, null, null, null, null, null));
    }

    /** The model baked for the location, or null when none was baked. */
    public PageProvider create(ResourceLocation location, Kind kind) {
        return MODELS.get(location);
    }

    /** The buffer of the source that draws the render type made from this texture. */
    public Brush2 buildBrush(Registry buffers, Function<ResourceLocation, Direction> typeFor) {
        return buffers.find(typeFor.apply(texture));
    }
}
