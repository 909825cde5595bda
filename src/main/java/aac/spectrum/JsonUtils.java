package aac.spectrum;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

    public static int getInt(JsonObject json, String key, int defaultValue) {
        JsonElement element = json.get(key);
        if (element == null) {
            return defaultValue;
        }
        if (!element.isJsonPrimitive() || !((JsonPrimitive) element).isNumber()) {
            throw new DecodeException("Expected an int under " + key);
        }
        return element.getAsInt();
    }

    /** The value under the key, read by the context as the type; the default when it is missing. */
    public static <T> T getArray(JsonObject json, String key, T defaultValue, JsonDeserializationContext context,
            Class<? extends T> type) {
        JsonElement element = json.get(key);
        if (element == null) {
            return defaultValue;
        }
        return context.deserialize(element, type);
    }

    /** The element as an object; the name says what it is in the error. */
    public static JsonObject getObject(JsonElement element, String name) {
        if (element == null || !element.isJsonObject()) {
            throw new DecodeException("Expected " + name + " to be an object");
        }
        return element.getAsJsonObject();
    }

    /** The text read by gson as the type; null for empty text. */
    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
