package aac.spectrum;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import app.curve11.DecodeException;
import app.search2.JsonValue;
import config.model.ConfigArrayImpl;

/**
 * Reads typed values out of a JSON object. A missing key gives null or the default; a value of
 * another type throws DecodeException.
 */
public class JsonUtils {

    public static ConfigArrayImpl getArray(JsonValue json, String key) {
        JsonElement element = json.get(key);
        if (element == null) {
            return null;
        }
        if (!element.isJsonArray()) {
            throw new DecodeException("Expected an array under " + key);
        }
        return new ConfigArrayImpl(element.getAsJsonArray());
    }

    public static String getString(JsonValue json, String key, String defaultValue) {
        JsonElement element = json.get(key);
        if (element == null) {
            return defaultValue;
        }
        if (!element.isJsonPrimitive() || !((JsonPrimitive) element).isString()) {
            throw new DecodeException("Expected a string under " + key);
        }
        return element.getAsString();
    }

    public static boolean getBoolean(JsonValue json, String key, boolean defaultValue) {
        return json.get(key) == null ? defaultValue : json.getBoolean(key);
    }
}
