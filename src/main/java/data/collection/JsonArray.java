package data.collection;

import com.google.gson.JsonElement;

import app.curve11.DecodeException;
import app.search2.JsonValue;

/**
 * A JSON array of objects.
 */
public class JsonArray {

    private final com.google.gson.JsonArray json;

    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    public JsonArray(com.google.gson.JsonArray json) {
        this.json = json;
    }

    public com.google.gson.JsonArray getJson() {
        return json;
    }

    public int size() {
        return json.size();
    }

    public JsonValue get(int index) {
        JsonElement element = json.get(index);
        if (!element.isJsonObject()) {
            throw new DecodeException("Expected an object at " + index);
        }
        return new JsonValue(element.getAsJsonObject());
    }

    public void add(JsonValue value) {
        json.add(value.getJson());
    }
}
