package app.search2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.curve11.DecodeException;
import data.collection.JsonArray;

/**
 * A JSON object: values put under keys, read back by key, and written out as JSON text.
 */
public class JsonValue {

    private final JsonObject json;

    public JsonValue() {
        this(new JsonObject());
    }

    public JsonValue(JsonObject json) {
        this.json = json;
    }

    public JsonObject getJson() {
        return json;
    }

    /**
     * Takes a String, Boolean, Number, JsonValue or JsonArray.
     */
    public void put(String key, Object value) {
        if (value instanceof JsonValue) {
            json.add(key, ((JsonValue) value).getJson());
        } else if (value instanceof JsonArray) {
            json.add(key, ((JsonArray) value).getJson());
        } else if (value instanceof String) {
            json.addProperty(key, (String) value);
        } else if (value instanceof Boolean) {
            json.addProperty(key, (Boolean) value);
        } else if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else {
            throw new IllegalArgumentException("Cannot put " + value + " into JSON");
        }
    }

    /**
     * The element under the key, or null when there is none.
     */
    public JsonElement get(String key) {
        return json.get(key);
    }

    public boolean getBoolean(String key) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive() || !((JsonPrimitive) element).isBoolean()) {
            throw new DecodeException("Expected a boolean under " + key);
        }
        return element.getAsBoolean();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
