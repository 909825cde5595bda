// Stand-in for the host engine's id mapper: values by dense numeric ids and ids by value.
package app.curve3;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Codec2<T> implements Iterable<T> {

    private final Map<T, Integer> ids;

    private final List<T> values;

    private int nextId;

    public Codec2() {
        this(512);
    }

    public Codec2(int expectedSize) {
        this.ids = new IdentityHashMap<>(expectedSize);
        this.values = new ArrayList<>(expectedSize);
    }

    /** Maps the value to the id (and the id to the value). */
    public void add(T value, int id) {
        ids.put(value, id);
        while (values.size() <= id) values.add(null);
        values.set(id, value);
        if (nextId <= id) nextId = id + 1;
    }

    /** The id of the value, or -1. */
    public int encode(T value) {
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    /** The value of the id, or null. */
    public T decode(int id) {
        return id >= 0 && id < values.size() ? values.get(id) : null;
    }

    public T get(int id) {
        return decode(id);
    }

    @Override
    public Iterator<T> iterator() {
        return values.stream().filter(v -> v != null).iterator();
    }
}
