package app.math.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache shared by one expansion of pieces: values kept by key while an expansion runs, cleared
 * before the next one starts.
 */
public final class Cache {

    private static final Map<Object, Object> ENTRIES = new HashMap<>();

    private Cache() {
    }

    public static Object get(Object key) {
        return ENTRIES.get(key);
    }

    public static void put(Object key, Object value) {
        ENTRIES.put(key, value);
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
