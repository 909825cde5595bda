// Stand-in for the host engine's compound tag: named values of a saved object (numbers, strings and nested compounds).
package app3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BufferSegment {

    /** The type ids of the values a tag holds; 99 stands for any number. */
    public static final int TAG_INT = 3;
    public static final int TAG_STRING = 8;
    public static final int TAG_COMPOUND = 10;
    public static final int TAG_ANY_NUMERIC = 99;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public BufferSegment() {
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean hasKey(String key) {
        return contains(key);
    }

    /** Whether the key holds a value of the type id; 99 accepts any number. */
    public boolean hasKeyOfType(String key, int type) {
        Object value = values.get(key);
        if (value == null) {
            return false;
        }
        switch (type) {
            case TAG_ANY_NUMERIC:
                return value instanceof Number;
            case TAG_INT:
                return value instanceof Integer;
            case TAG_STRING:
                return value instanceof String;
            case TAG_COMPOUND:
                return value instanceof BufferSegment;
            default:
                return false;
        }
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, BufferSegment value) {
        values.put(key, value);
    }

    /** The number under the key as an int; 0 when there is none. */
    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The string under the key; empty when there is none. */
    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    /** The compound under the key; a new empty one when there is none. */
    public BufferSegment getCompound(String key) {
        Object value = values.get(key);
        return value instanceof BufferSegment ? (BufferSegment) value : new BufferSegment();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BufferSegment && values.equals(((BufferSegment) o).values);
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
