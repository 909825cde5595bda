package config.model;

import data.collection.JsonArray;

/**
 * The JSON array of a config; the same thing as {@link JsonArray}.
 */
public class ConfigArrayImpl extends JsonArray {

    public ConfigArrayImpl() {
    }

    public ConfigArrayImpl(com.google.gson.JsonArray json) {
        super(json);
    }
}
