package app.spectrum.tint;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.geom.IndexEntry;

/** Writes the click data of a text label ({@link IndexEntry}) as {"label": ..., "index": ...}, and reads it back. */
public class TintAdapter implements JsonSerializer<IndexEntry>, JsonDeserializer<IndexEntry> {

    @Override
    public JsonElement serialize(IndexEntry entry, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("label", entry.getLabel());
        json.addProperty("index", entry.getIndex());
        return json;
    }

    @Override
    public IndexEntry deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        return new IndexEntry(object.get("label").getAsString(), object.get("index").getAsInt());
    }
}
