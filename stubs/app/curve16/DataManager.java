// Stand-in for the host engine's synced entity data: the values an entity keeps under keys, and the
// numbering of the keys of each entity class.
package app.curve16;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.curve18.DataStream;
import app.geom.Cursor;
import app.render3.Serializers.Serializer;
import tree.node.TreeNode;

/**
 * Key ids of a class follow on from those of its superclasses. A set that changes the value tells
 * the owning entity.
 */
public class DataManager {

    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();

    private final Object owner;

    private final Map<Cursor<?>, Object> values = new IdentityHashMap<>();

    /** The keys whose value changed since the changes were last handed out. */
    private final java.util.Set<Cursor<?>> changed = new java.util.LinkedHashSet<>();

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
            changed.add(key);
            if (owner instanceof app.render.Entity) {
                ((app.render.Entity) owner).onSyncedDataUpdated(key);
            }
        }
    }

    /** Every key with its value, by id: what a new watcher of the entity is sent. */
    public List<TreeNode<?>> createList() {
        return entries(values.keySet());
    }

    /** The keys whose value changed since the last release, with their values. */
    public List<TreeNode<?>> createSharedList() {
        return entries(changed);
    }

    /** The changes have been handed out. */
    public void releaseList() {
        changed.clear();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<TreeNode<?>> entries(java.util.Collection<Cursor<?>> keys) {
        List<TreeNode<?>> list = new ArrayList<>();
        for (Cursor key : keys) {
            list.add(new TreeNode(key, values.get(key)));
        }
        list.sort(java.util.Comparator.comparingInt(node -> node.getKey().getId()));
        return list;
    }

    /** Writes the entries: each key's id, its serializer's name and its value; 255 ends the list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void writeChildren(List<TreeNode<?>> children, DataStream stream) {
        if (children != null) {
            for (TreeNode node : children) {
                Serializer serializer = (Serializer) node.getKey().getSerializer();
                stream.writeByte(node.getKey().getId());
                stream.writeUtf(serializer.toString());
                serializer.write(stream, node.getValue());
            }
        }
        stream.writeByte(255);
    }

    /** Reads the entries that {@link #writeChildren} wrote; none gives null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<TreeNode<?>> readChildren(DataStream stream) {
        List<TreeNode<?>> list = null;
        int id;
        while ((id = stream.readUnsignedByte()) != 255) {
            Serializer serializer = Serializer.byName(stream.readUtf());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(new TreeNode(new Cursor<>(id, serializer), serializer.read(stream)));
        }
        return list;
    }
}
