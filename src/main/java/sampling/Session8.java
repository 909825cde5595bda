package sampling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.curve19.Keys;

/**
 * One data item on its way through a stream topology: values stored under keys (several values
 * may share a key, told apart by their index among that key's values), flags, and the services of
 * the connection the item belongs to.
 * <p>
 * {@link #put(Keys, Object)} appends a value; {@link #store(Keys, int, Object)} replaces the value
 * at an index (appending when the index is the next one); {@link #get(Keys, int)} reads it back,
 * null when there is none; {@link #decode(Keys)} reads the values of a key in order, one each
 * call. {@link #reset()} drops the values; {@link #flush()} marks the item as sent.
 */
public class Session8 {

    private final int id;

    private final Object source;

    private final Object connection;

    private final Map<Keys<?>, List<Object>> values = new LinkedHashMap<>();

    private final Map<Keys<?>, Integer> readCursors = new HashMap<>();

    private final Map<Keys<?>, Boolean> flags = new HashMap<>();

    private final Services services;

    private final List<Class<?>> attached = new ArrayList<>();

    private final List<int[]> links = new ArrayList<>();

    private final Map<Integer, Object> handlers = new LinkedHashMap<>();

    private int depth;

    private int frames;

    private boolean flushed;

    private Object result;

    public Session8() {
        this(0, null, null);
    }

    /** An item of this id, read from the source, on the connection. */
    public Session8(int id, Object source, Object connection) {
        this(id, source, connection, new Services());
    }

    public Session8(int id, Object source, Object connection, Services services) {
        this.id = id;
        this.source = source;
        this.connection = connection;
        this.services = services;
    }

    public int getId() {
        return id;
    }

    public Object getSource() {
        return source;
    }

    public Object getConnection() {
        return connection;
    }

    private List<Object> list(Keys<?> key) {
        return values.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** Appends the value under the key. */
    public <T> void put(Keys<T> key, T value) {
        list(key).add(value);
    }

    /** Puts the value at the index among the key's values. */
    public <T> void put(Keys<T> key, int index, T value) {
        store(key, index, value);
    }

    /** Replaces the value at the index among the key's values; the next free index appends. */
    public <T> void store(Keys<T> key, int index, T value) {
        List<Object> list = list(key);
        if (index == list.size()) {
            list.add(value);
        } else {
            list.set(index, value);
        }
    }

    public <T> void write(Keys<T> key, int index, T value) {
        store(key, index, value);
    }

    /** Makes the value the key's first value (replacing the one there). */
    public <T> void store(Keys<T> key, T value) {
        store(key, 0, value);
    }

    /** The first value of the key, or null. */
    public <T> T get(Keys<T> key) {
        return get(key, 0);
    }

    /** The value at the index among the key's values, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(Keys<T> key, int index) {
        List<Object> list = values.get(key);
        return list != null && index >= 0 && index < list.size() ? (T) list.get(index) : null;
    }

    public <T> T select(Keys<T> key, int index) {
        return get(key, index);
    }

    public <T> T read(Keys<T> key, int index) {
        return get(key, index);
    }

    public <T> T lookup(Keys<T> key, int index) {
        return get(key, index);
    }

    public <T> T readShort(Keys<T> key, int index) {
        return get(key, index);
    }

    public <T> T getInteger(Keys<T> key, int index) {
        return get(key, index);
    }

    /** The value at the index among the key's values, as the caller reads it (an array of items). */
    @SuppressWarnings("unchecked")
    public <T> T getItems(Keys<?> key, int index) {
        return (T) get(key, index);
    }

    /** The first value of the key as a number; 0 when there is none. */
    public Number getNumber(Keys<?> key) {
        Object value = get(key, 0);
        return value instanceof Number ? (Number) value : Integer.valueOf(0);
    }

    public <T> T toArray(Keys<T> key, int index) {
        return get(key, index);
    }

    /** The next value of the key not yet decoded, or null when all are. */
    public <T> T decode(Keys<T> key) {
        int cursor = readCursors.getOrDefault(key, 0);
        T value = get(key, cursor);
        if (value != null) readCursors.put(key, cursor + 1);
        return value;
    }

    /** How many values the key holds. */
    public int count(Keys<?> key) {
        List<Object> list = values.get(key);
        return list == null ? 0 : list.size();
    }

    public void setFlag(Keys<?> key, boolean value) {
        flags.put(key, value);
    }

    public boolean getFlag(Keys<?> key) {
        return flags.getOrDefault(key, false);
    }

    /** The item's result, as the last step set it. */
    public Object value() {
        return result;
    }

    public void setValue(Object result) {
        this.result = result;
    }

    /** Starts a new frame: counts it and drops the decode positions. */
    public void beginFrame() {
        frames++;
        readCursors.clear();
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    /** Drops every value, flag and decode position. */
    public void reset() {
        values.clear();
        readCursors.clear();
        flags.clear();
    }

    /** Marks the item as sent on. */
    public void flush() {
        flushed = true;
    }

    /** Links the two ids. */
    public void connect(int from, int to) {
        links.add(new int[] {from, to});
    }

    /** The links made, each as its two ids. */
    public List<int[]> getLinks() {
        return links;
    }

    public boolean isFlushed() {
        return flushed;
    }

    /** Marks the item as carrying a part of this type. */
    public void attach(Class<?> part) {
        attached.add(part);
    }

    /** Attaches the handler under the id; returns this item. */
    public Session8 attach(int id, Object handler) {
        handlers.put(id, handler);
        return this;
    }

    /** Marks the item as carrying a part of this type; returns this item. */
    public Session8 listen(Class<?> part) {
        attach(part);
        return this;
    }

    /** The handler attached under the id, or null. */
    public Object getHandler(int id) {
        return handlers.get(id);
    }

    /** Whether the item was marked as carrying a part of this type. */
    public boolean carries(Class<?> part) {
        return attached.contains(part);
    }

    public Services getServices() {
        return services;
    }

    /** The connection's services, as the stages that read its state reach them. */
    public Services getSession() {
        return services;
    }

    public Services getContainer() {
        return services;
    }

    public Services getContext() {
        return services;
    }

    public Services context() {
        return services;
    }

    public Services getRegistry() {
        return services;
    }

    public Services registry() {
        return services;
    }

    /** The services of a connection, one instance of each type. */
    public static class Services {

        private final Map<Class<?>, Object> byType = new HashMap<>();

        private boolean dirty = true;

        /** What the connection knows of its two sides, made on first use. */
        public app.ai.goal.ComponentResolver getResolver() {
            return (app.ai.goal.ComponentResolver) byType.computeIfAbsent(app.ai.goal.ComponentResolver.class,
                type -> new app.ai.goal.ComponentResolver());
        }

        /** Whether the connection's messages still pass through its stages. */
        public boolean isDirty() {
            return dirty;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }

        public <T> void put(Class<T> type, T service) {
            byType.put(type, service);
        }

        /** The service of the type, or null. */
        public <T> T get(Class<T> type) {
            return type.cast(byType.get(type));
        }

        public <T> T find(Class<T> type) {
            return get(type);
        }

        public <T> T getService(Class<T> type) {
            return get(type);
        }

        /** The service of the type; fails when there is none. */
        public <T> T requirePath(Class<T> type) {
            T service = get(type);
            if (service == null) throw new IllegalStateException("No " + type.getSimpleName() + " on this connection");
            return service;
        }
    }
}
