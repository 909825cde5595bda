// Stand-in for the host engine's item argument parser: reads an item name, and a tag in braces after it, from command text.
package app.codec;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import aac.spectrum.Base;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app3.Callback;

public class ItemParser {

    private final StringReader reader;

    /** Whether a tag of items (#name) may stand where an item does; this parser reads items only. */
    private final boolean allowTags;

    private Base item;

    private Callback tag;

    public ItemParser(StringReader reader, boolean allowTags) {
        this.reader = reader;
        this.allowTags = allowTags;
    }

    /**
     * Reads the item name, which must name an item of the item registry, then the tag when a '{'
     * follows it.
     */
    public ItemParser parse() throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '#') {
            throw new CommandSyntaxException("item_tag", allowTags ? "Unknown item tag" : "Item tags are not allowed here",
                    reader.getString(), start);
        }
        while (reader.canRead() && isNameChar(reader.peek())) {
            reader.skip();
        }
        String name = reader.getString().substring(start, reader.getCursor());
        Object found = name.isEmpty() ? null : Holder.Bits.get(new ResourceLocation(name));
        if (!(found instanceof Base)) {
            reader.setCursor(start);
            throw new CommandSyntaxException("unknown_item", "Unknown item '" + name + "'", reader.getString(), start);
        }
        item = (Base) found;
        if (reader.canRead() && reader.peek() == '{') {
            tag = readCompound();
        }
        return this;
    }

    public Base getItemId() {
        return item;
    }

    /** The tag read after the name, or null when there was none. */
    public Callback getTag() {
        return tag;
    }

    private static boolean isNameChar(char c) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || c == ':' || c == '/';
    }

    private Callback readCompound() throws CommandSyntaxException {
        Callback compound = new Callback();
        reader.expect('{');
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            String key = readString();
            reader.skipWhitespace();
            reader.expect(':');
            reader.skipWhitespace();
            Object value = readValue();
            if (value instanceof Callback) {
                compound.setTag(key, (Callback) value);
            } else {
                compound.put(key, value);
            }
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != ',') {
                break;
            }
            reader.skip();
            reader.skipWhitespace();
        }
        reader.expect('}');
        return compound;
    }

    private Object readValue() throws CommandSyntaxException {
        if (!reader.canRead()) {
            throw new CommandSyntaxException("expected_value", "Expected a value", reader.getString(), reader.getCursor());
        }
        char c = reader.peek();
        if (c == '{') {
            return readCompound();
        }
        if (c == '[') {
            reader.skip();
            List<Object> list = new ArrayList<>();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                list.add(readValue());
                reader.skipWhitespace();
                if (!reader.canRead() || reader.peek() != ',') {
                    break;
                }
                reader.skip();
                reader.skipWhitespace();
            }
            reader.expect(']');
            return list;
        }
        boolean quoted = c == '"' || c == '\'';
        String text = readString();
        return quoted ? text : typed(text);
    }

    /** A quoted string, or the run of characters up to the next separator. */
    private String readString() throws CommandSyntaxException {
        if (reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')) {
            char quote = reader.read();
            StringBuilder text = new StringBuilder();
            while (reader.canRead() && reader.peek() != quote) {
                char c = reader.read();
                text.append(c == '\\' && reader.canRead() ? reader.read() : c);
            }
            reader.expect(quote);
            return text.toString();
        }
        int start = reader.getCursor();
        while (reader.canRead() && ",:{}[] ".indexOf(reader.peek()) < 0) {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    /** A bare word as the value it spells: a number (with its type letter), true or false, else the word. */
    private static Object typed(String text) {
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        try {
            if (text.length() > 1) {
                String digits = text.substring(0, text.length() - 1);
                switch (Character.toLowerCase(text.charAt(text.length() - 1))) {
                    case 'b': return Byte.valueOf(digits);
                    case 's': return Short.valueOf(digits);
                    case 'l': return Long.valueOf(digits);
                    case 'f': return Float.valueOf(digits);
                    case 'd': return Double.valueOf(digits);
                    default: break;
                }
            }
            return text.indexOf('.') >= 0 ? (Object) Double.valueOf(text) : (Object) Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
