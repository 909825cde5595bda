// Stand-in for the host engine's model texture map of the model data generator: the texture given to each
// named slot of a model.
package app;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import aac.spectrum.ResourceLocation;

public class EndpointBuilder {

    private final Map<String, ResourceLocation> textures = new LinkedHashMap<>();

    /** Gives the texture to the slot; returns this map. */
    public EndpointBuilder put(String slot, ResourceLocation texture) {
        textures.put(slot, texture);
        return this;
    }

    /** The texture of the slot, or null. */
    public ResourceLocation get(String slot) {
        return textures.get(slot);
    }

    /** The slots and their textures as model data. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        textures.forEach((slot, texture) -> json.addProperty(slot, texture.toString()));
        return json;
    }
}
