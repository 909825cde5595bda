package app.pathing;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the entry registered under each group index of a connection; a later registration under
 * the same index replaces the earlier one.
 */
public class Marker {

    private final Map<Integer, Object> entries = new LinkedHashMap<>();

    public void register(int index, Object entry) {
        entries.put(index, entry);
    }

    /** The entry of the index, or null. */
    public Object get(int index) {
        return entries.get(index);
    }

    public boolean contains(int index) {
        return entries.containsKey(index);
    }

    public Map<Integer, Object> getEntries() {
        return Collections.unmodifiableMap(entries);
    }
}
