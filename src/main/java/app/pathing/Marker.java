package app.pathing;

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
}
