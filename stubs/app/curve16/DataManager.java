// Stand-in for the host engine's synced entity data: the values an entity keeps under keys, and the
// numbering of the keys of each entity class.
package app.curve16;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import app.geom.Cursor;
import app.render3.Serializers.Serializer;

/**
 * Key ids of a class follow on from those of its superclasses. A set that changes the value tells
 * the owning entity.
 */
public class DataManager {

    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();

    private final Object owner;

    private final Map<Cursor<?>, Object> values = new IdentityHashMap<>();

    public DataManager(Object owner) {
        this.owner = owner;
    }

    /** A new key of the class, with the next id of the class. */
    public static synchronized <T> Cursor<T> defineId(Class<?> owner, Serializer<T> serializer) {
        int id = nextId(owner);
        COUNTS.put(owner, id + 1);
        return new Cursor<>(id, serializer);
    }

    public static <T> Cursor<T> createKey(Class<?> owner, Serializer<T> serializer) {
        return defineId(owner, serializer);
    }

    public static <T> Cursor<T> register(Class<?> owner, Serializer<T> serializer) {
        return defineId(owner, serializer);
    }

    private static int nextId(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Integer count = COUNTS.get(c);
            if (count != null) return count;
        }
        return 0;
    }

    /** Defines the key with its first value. */
    public <T> void define(Cursor<T> key, T value) {
        values.put(key, value);
    }

    public <T> void register(Cursor<T> key, T value) {
        define(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Cursor<T> key) {
        return (T) values.get(key);
    }

    public <T> void set(Cursor<T> key, T value) {
        Object old = values.put(key, value);
        if (old == null ? value != null : !old.equals(value)) {
            if (owner instanceof app.render.Entity) {
                ((app.render.Entity) owner).onSyncedDataUpdated(key);
            }
        }
    }
}
