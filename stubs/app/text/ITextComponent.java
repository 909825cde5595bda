// Stand-in for the host engine's chat text component: a text of its own followed by sibling parts.
package app.text;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public interface ITextComponent extends ITextProperties {

    /** The text of this part alone, without its siblings. */
    String getUnformattedComponentText();

    /** The parts that follow this one. */
    List<ITextComponent> getSiblings();

    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(getUnformattedComponentText());
        for (ITextComponent sibling : getSiblings()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    /**
     * Writes a component as JSON and reads it back: {"text": ...} or {"translate": ..., "with": [...]},
     * with the siblings under "extra".
     */
    class Serializer implements JsonSerializer<ITextComponent>, JsonDeserializer<ITextComponent> {

        /** Reads a component from its JSON text. */
        public static IFormattableTextComponent func_240643_a_(String json) {
            return read(JsonParser.parseString(json));
        }

        public static String toJson(ITextComponent component) {
            return write(component).toString();
        }

        @Override
        public JsonElement serialize(ITextComponent component, Type type, JsonSerializationContext context) {
            return write(component);
        }

        @Override
        public ITextComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return read(json);
        }

        private static JsonObject write(ITextComponent component) {
            JsonObject object = new JsonObject();
            if (component instanceof TranslationTextComponent) {
                TranslationTextComponent translation = (TranslationTextComponent) component;
                object.addProperty("translate", translation.getKey());
                if (translation.getFormatArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : translation.getFormatArgs()) {
                        if (arg instanceof ITextComponent) {
                            with.add(write((ITextComponent) arg));
                        } else {
                            with.add(String.valueOf(arg));
                        }
                    }
                    object.add("with", with);
                }
            } else {
                object.addProperty("text", component.getUnformattedComponentText());
            }
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (ITextComponent sibling : component.getSiblings()) {
                    extra.add(write(sibling));
                }
                object.add("extra", extra);
            }
            return object;
        }

        private static IFormattableTextComponent read(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return new StringTextComponent(json.getAsString());
            }
            if (!json.isJsonObject()) {
                throw new JsonParseException("Not a text component: " + json);
            }
            JsonObject object = json.getAsJsonObject();
            IFormattableTextComponent component;
            if (object.has("translate")) {
                Object[] args = new Object[0];
                if (object.has("with")) {
                    JsonArray with = object.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        JsonElement arg = with.get(i);
                        args[i] = arg.isJsonPrimitive() ? arg.getAsString() : read(arg);
                    }
                }
                component = new TranslationTextComponent(object.get("translate").getAsString(), args);
            } else if (object.has("text")) {
                component = new StringTextComponent(object.get("text").getAsString());
            } else {
                throw new JsonParseException("Not a text component: " + json);
            }
            if (object.has("extra")) {
                for (JsonElement sibling : object.getAsJsonArray("extra")) {
                    component.func_230529_a_(read(sibling));
                }
            }
            return component;
        }
    }
}
