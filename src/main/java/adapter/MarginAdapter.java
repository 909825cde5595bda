package adapter;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import ai.memory.goal.ProfileRange;

/** Writes the style of a text label ({@link ProfileRange}, which holds no values) as an empty object, and reads it back. */
public class MarginAdapter implements JsonSerializer<ProfileRange>, JsonDeserializer<ProfileRange> {

    @Override
    public JsonElement serialize(ProfileRange style, Type type, JsonSerializationContext context) {
        return new JsonObject();
    }

    @Override
    public ProfileRange deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return new ProfileRange();
    }
}
