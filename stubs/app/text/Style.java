// Stand-in for the host engine's text style: the colour, the bold, italic, underlined, struck-through and obfuscated flags and the font of a run of text.
package app.text;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import aac.spectrum.ResourceLocation;

public class Style {

    /** The font that text without a font of its own is drawn with. */
    public static final ResourceLocation field_240708_a_ = new ResourceLocation("default");

    /** The empty style: no colour, no flags, the default font. */
    public static final Style field_240709_b_ = new Style(null, null, null, null, null, null, null);

    private final Color color;

    private final Boolean bold;

    private final Boolean italic;

    private final Boolean underlined;

    private final Boolean strikethrough;

    private final Boolean obfuscated;

    private final ResourceLocation font;

    public Style(Color color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
        Boolean obfuscated, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    /** The colour, or null where the text keeps the colour it is drawn with. */
    public Color func_240711_a_() {
        return color;
    }

    public boolean getBold() {
        return bold == Boolean.TRUE;
    }

    public boolean getItalic() {
        return italic == Boolean.TRUE;
    }

    public boolean getUnderlined() {
        return underlined == Boolean.TRUE;
    }

    public boolean getStrikethrough() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean getObfuscated() {
        return obfuscated == Boolean.TRUE;
    }

    /** The font, the default one where the style names none. */
    public ResourceLocation func_240729_k_() {
        return font != null ? font : field_240708_a_;
    }

    /** Writes a style as JSON ("color", "bold", "italic", "underlined", "strikethrough", "obfuscated", "font") and reads it back. */
    public static class Serializer implements JsonSerializer<Style>, JsonDeserializer<Style> {

        @Override
        public JsonElement serialize(Style style, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            if (style.color != null) {
                json.addProperty("color", style.color.toString());
            }
            put(json, "bold", style.bold);
            put(json, "italic", style.italic);
            put(json, "underlined", style.underlined);
            put(json, "strikethrough", style.strikethrough);
            put(json, "obfuscated", style.obfuscated);
            if (style.font != null) {
                json.addProperty("font", style.font.toString());
            }
            return json;
        }

        @Override
        public Style deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject json = element.getAsJsonObject();
            Color color = json.has("color") ? Color.parse(json.get("color").getAsString()) : null;
            ResourceLocation font = json.has("font") ? new ResourceLocation(json.get("font").getAsString()) : null;
            return new Style(color, flag(json, "bold"), flag(json, "italic"), flag(json, "underlined"),
                flag(json, "strikethrough"), flag(json, "obfuscated"), font);
        }

        private static void put(JsonObject json, String name, Boolean value) {
            if (value != null) {
                json.addProperty(name, value);
            }
        }

        private static Boolean flag(JsonObject json, String name) {
            return json.has(name) ? json.get(name).getAsBoolean() : null;
        }
    }
}
