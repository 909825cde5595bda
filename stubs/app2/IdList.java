// Stand-in for the host engine's id map: values under numeric ids, and the id of each value.
package app2;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Values are found by id and ids by value (by identity); iteration goes by id and skips free ids. */
public class IdList<T> implements Iterable<T> {

    private final Map<T, Integer> ids;

    private final List<T> values;

    public IdList(int expectedSize) {
        this.ids = new IdentityHashMap<>(expectedSize);
        this.values = new ArrayList<>(expectedSize);
    }

    /** Puts the value under the id (replacing what was there); the value's id is then this one. */
    public void addMapping(T value, int id) {
        ids.put(value, id);
        while (values.size() <= id) {
            values.add(null);
        }
        values.set(id, value);
    }

    /** The id of the value, or -1. */
    public int getId(T value) {
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    /** The value under the id, or null. */
    public T byId(int id) {
        return id >= 0 && id < values.size() ? values.get(id) : null;
    }

    public boolean contains(int id) {
        return byId(id) != null;
    }

    @Override
    public Iterator<T> iterator() {
        return values.stream().filter(Objects::nonNull).iterator();
    }
}
