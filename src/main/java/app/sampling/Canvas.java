package app.sampling;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;

import app.curve19.Keys;
import sampling.Session8;

/**
 * A message on its way through the stages of a topology, as the stages see it: a
 * {@link Session8} that may also hold the buffer the message came in, so that a stage can read
 * the next value of a kind from it. Values read are kept under their kind, so they pass on.
 */
public class Canvas extends Session8 {

    private final ByteBuf input;

    private final List<Class<?>> sent = new ArrayList<>();

    /** An empty message of the given id, with no buffer. */
    public Canvas(int id) {
        this(id, null, null, new Services());
    }

    /** A message of the given id read from the buffer, on the connection. */
    public Canvas(int id, ByteBuf input, Object connection) {
        this(id, input, connection, new Services());
    }

    private Canvas(int id, ByteBuf input, Object connection, Services services) {
        super(id, input, connection, services);
        this.input = input;
    }

    /**
     * The next value of the kind: read from the buffer and kept, or, with no buffer or for a kind
     * held as it is handed on, the next held value of the kind not read yet.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(Keys<T> kind) throws Exception {
        if (input == null || kind.isHeld()) {
            return decode(kind);
        }
        T value = (T) kind.read(input);
        put(kind, value);
        return value;
    }

    /** The value of the kind held at the index, as the type the caller names. */
    public <T> T readInt(Keys<T> kind, int index) {
        return get(kind, index);
    }

    /** Reads the next count, a value of the kind. */
    public <T> T readCount(Keys<T> kind) throws Exception {
        return read(kind);
    }

    /** Reads the next value of the kind; it is kept only when keep is set. */
    public <T> T process(Keys<T> kind, boolean keep) throws Exception {
        if (input == null || keep || kind.isHeld()) {
            return read(kind);
        }
        @SuppressWarnings("unchecked")
        T value = (T) kind.read(input);
        return value;
    }

    public <T> T bind(Keys<T> kind) throws Exception {
        return read(kind);
    }

    /** The first held value of the kind. */
    public <T> T get(Keys<T> kind) {
        return get(kind, 0);
    }

    public <T> T getValue(Keys<T> kind, int index) {
        return get(kind, index);
    }

    public <T> T valueAt(Keys<T> kind, int index) {
        return get(kind, index);
    }

    public <T> T pick(Keys<T> kind, int index) {
        return get(kind, index);
    }

    public <T> T readValue(Keys<T> kind, int index) {
        return get(kind, index);
    }

    /** Replaces the held value at the index among the kind's values. */
    public <T> void set(Keys<T> kind, int index, T value) {
        store(kind, index, value);
    }

    public <T> void setAt(Keys<T> kind, int index, T value) {
        store(kind, index, value);
    }

    public <T> void setValue(Keys<T> kind, int index, T value) {
        store(kind, index, value);
    }

    public <T> void draw(Keys<T> kind, int index, T value) {
        store(kind, index, value);
    }

    public <T> void writeValue(Keys<T> kind, int index, T value) {
        store(kind, index, value);
    }

    /** Adds a value of the kind after those held. */
    public <T> void write(Keys<T> kind, T value) {
        put(kind, value);
    }

    public <T> void set(Keys<T> kind, T value) {
        put(kind, value);
    }

    public <T> void setValue(Keys<T> kind, T value) {
        put(kind, value);
    }

    /** Drops the values held. */
    public void clear() {
        reset();
    }

    /** A new, empty message of the given id on the same connection, sharing its services. */
    public Canvas derive(int id) {
        return new Canvas(id, null, getConnection(), getServices());
    }

    public Canvas open(int id) {
        return derive(id);
    }

    public Services services() {
        return getServices();
    }

    /** Sends the message on through the given stage set; it is recorded as sent. */
    public void submit(Class<?> through, boolean skipCurrent, boolean now) {
        dispatch(through);
    }

    /** Sends the message on through the stage set: it is recorded as sent, and a connection it is on takes it. */
    public void dispatch(Class<?> through) {
        sent.add(through);
        flush();
        if (getConnection() instanceof sampling.Connection) {
            ((sampling.Connection) getConnection()).send(this);
        }
    }

    /** The stage sets the message was sent through, in order. */
    public List<Class<?>> getSent() {
        return sent;
    }
}
