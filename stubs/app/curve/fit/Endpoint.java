// Stand-in for the host engine's textured model of the model data generator: a parent model and a texture
// map, which write a block's model under the block's name.
package app.curve.fit;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import aac.spectrum.ResourceLocation;
import app.EndpointBuilder;
import app.curve.Holder;
import app.search.Block;

public class Endpoint {

    private final ResourceLocation parent;

    private final EndpointBuilder textures;

    public Endpoint(ResourceLocation parent, EndpointBuilder textures) {
        this.parent = parent;
        this.textures = textures;
    }

    public EndpointBuilder getTextures() {
        return textures;
    }

    /** Writes the block's model, "block/" and the block's name; returns where it went. */
    public ResourceLocation create(Block block, BiConsumer<ResourceLocation, Supplier<JsonElement>> add) {
        return createNamed(block, "", add);
    }

    /** Writes the block's model under the block's name followed by the suffix; returns where it went. */
    public ResourceLocation createNamed(Block block, String suffix,
            BiConsumer<ResourceLocation, Supplier<JsonElement>> add) {
        ResourceLocation name = Holder.INSTANCE.getKey(block);
        if (name == null) {
            throw new IllegalArgumentException("Block " + block + " is not registered");
        }
        ResourceLocation location = new ResourceLocation(name.getNamespace(), "block/" + name.getPath() + suffix);
        add.accept(location, this::toJson);
        return location;
    }

    /** Lets the consumer change the texture map; returns this model. */
    public Endpoint configure(Consumer<EndpointBuilder> cfg) {
        cfg.accept(textures);
        return this;
    }

    /** The model data: its parent and its textures. */
    public JsonElement toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        json.add("textures", textures.toJson());
        return json;
    }
}
