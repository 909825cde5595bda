// Stand-in for the host engine's texture material and model baker: a named texture whose sprite is looked up on its atlas, and models baked by location.
package app.curve7;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.ResourceLocation;
import app.ai.goal.BakedModel;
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

    public NodeFactory(ResourceLocation texture) {
        super(null, texture);
    }

    public static void registerModel(ResourceLocation location, PageProvider model) {
        MODELS.put(location, model);
    }

    /** The sprite of this texture on the atlas; a texture that was not stitched on its own takes the whole atlas, 16 pixels square. */
    public BakedModel build() {
        return ATLAS.computeIfAbsent(getTexture(), t -> new BakedModel(16, 16, 0.0F, 1.0F, 0.0F, 1.0F, null, null, null, null, null));
    }

    /** The model baked for the location, or null when none was baked. */
    public PageProvider create(ResourceLocation location, Kind kind) {
        return MODELS.get(location);
    }
}
