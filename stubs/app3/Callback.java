// Stand-in for the host engine's compound tag: named values saved and loaded with a block, entity or structure piece.
package app3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.curve6.Element;

/** A compound is one kind of tag, so it stands wherever a tag does. */
public class Callback implements Element, storage.DataTag {

    /** Type ids as the tag format numbers them; contains(key, 99) accepts any number. */
    public static final int BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6,
            STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11, ANY_NUMERIC = 99;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Callback() {
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** Puts a nested tag under the key. */
    public void setTag(String key, Callback tag) {
        values.put(key, tag);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** A UUID is kept as four ints, most significant first. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Number && ((Number) value).byteValue() != 0;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** The nested tag under the key; a new empty tag where the key holds none. */
    public Callback getCompound(String key) {
        Object value = values.get(key);
        return value instanceof Callback ? (Callback) value : new Callback();
    }

    public boolean hasUUID(String key) {
        Object value = values.get(key);
        return value instanceof int[] && ((int[]) value).length == 4;
    }

    public UUID getUUID(String key) {
        int[] parts = (int[]) values.get(key);
        long most = ((long) parts[0] << 32) | (parts[1] & 0xffffffffL);
        long least = ((long) parts[2] << 32) | (parts[3] & 0xffffffffL);
        return new UUID(most, least);
    }

    /** The keys of the values the tag holds, in the order they were put. */
    public java.util.Set<String> getAllKeys() {
        return java.util.Collections.unmodifiableSet(values.keySet());
    }

    /** The value under the key; null where the key holds none. */
    public Object get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /** True when the key holds a value of the given type id. */
    public boolean contains(String key, int type) {
        int held = typeOf(values.get(key));
        if (held == type) {
            return true;
        }
        return type == ANY_NUMERIC && held >= BYTE && held <= DOUBLE;
    }

    public boolean hasTag(String key, int type) {
        return contains(key, type);
    }

    @Override
    public void putList(String key, app.sampling.EmptyElement list) {
        values.put(key, list);
    }

    /** The list under the key; a list whose entries are of another type, or none, reads as empty. */
    @Override
    public app.sampling.EmptyElement getList(String key, int type) {
        if (!(values.get(key) instanceof app.sampling.EmptyElement)) {
            return new app.sampling.EmptyElement();
        }
        app.sampling.EmptyElement list = (app.sampling.EmptyElement) values.get(key);
        for (int i = 0; i < list.size(); i++) {
            if (typeOf(list.get(i)) != type) {
                return new app.sampling.EmptyElement();
            }
        }
        return list;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** A copy of this tag, with copies of the tags nested in it. */
    public Callback copy() {
        Callback copy = new Callback();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Callback) {
                value = ((Callback) value).copy();
            } else if (value instanceof int[]) {
                value = ((int[]) value).clone();
            }
            copy.values.put(entry.getKey(), value);
        }
        return copy;
    }

    /** Whether this tag holds each value of the other; a nested tag need only hold the other's nested values. */
    public boolean holds(Callback other) {
        for (Map.Entry<String, Object> entry : other.values.entrySet()) {
            Object value = values.get(entry.getKey());
            if (entry.getValue() instanceof Callback) {
                if (!(value instanceof Callback) || !((Callback) value).holds((Callback) entry.getValue())) {
                    return false;
                }
            } else if (!java.util.Objects.deepEquals(value, entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** A new tag made from this one: a copy of it. */
    public Callback nextCallback() {
        return copy();
    }

    private static int typeOf(Object value) {
        if (value instanceof Byte) return BYTE;
        if (value instanceof Short) return SHORT;
        if (value instanceof Integer) return INT;
        if (value instanceof Long) return LONG;
        if (value instanceof Float) return FLOAT;
        if (value instanceof Double) return DOUBLE;
        if (value instanceof String) return STRING;
        if (value instanceof app.sampling.EmptyElement) return LIST;
        if (value instanceof Callback) return COMPOUND;
        if (value instanceof int[]) return INT_ARRAY;
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Callback && values.equals(((Callback) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
