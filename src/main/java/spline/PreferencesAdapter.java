package spline;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import ai.memory.goal.ProfileRange;
import app.curve7.TextLabel;
import app.geom.IndexEntry;
import app.text.ITextComponent;

/**
 * Writes a text label ({@link TextLabel}) as an object of its text, style, click data and key (the
 * parts it holds), each through the adapter of its type, and reads it back.
 */
public class PreferencesAdapter implements JsonSerializer<TextLabel>, JsonDeserializer<TextLabel> {

    @Override
    public JsonElement serialize(TextLabel label, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.add("text", context.serialize(label.getText(), ITextComponent.class));
        json.add("style", context.serialize(label.getStyle(), ProfileRange.class));
        json.add("click", context.serialize(label.getCallback(), IndexEntry.class));
        json.addProperty("key", label.getKey());
        return json;
    }

    @Override
    public TextLabel deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        TextLabel label = new TextLabel();
        label.setText(context.deserialize(object.get("text"), ITextComponent.class));
        label.setStyle(context.deserialize(object.get("style"), ProfileRange.class));
        label.setCallback(context.deserialize(object.get("click"), IndexEntry.class));
        JsonElement key = object.get("key");
        label.setKey(key == null || key.isJsonNull() ? null : key.getAsString());
        return label;
    }
}
