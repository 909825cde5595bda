package app.geometry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Three tables of int arrays by key, written out in the order first, second, third, and a table of
 * single values by index. {@link #init()} starts them all empty.
 */
public final class EntryTable {

    public static final Map<Object, Integer[]> firstTable = new LinkedHashMap<>();

    public static final Map<Object, Integer[]> secondTable = new LinkedHashMap<>();

    public static final Map<Object, Integer[]> thirdTable = new LinkedHashMap<>();

    public static final Map<Integer, Integer> entries = new HashMap<>();

    public static final EntryTable instance = new EntryTable();

    private EntryTable() {
    }

    public static void init() {
        firstTable.clear();
        secondTable.clear();
        thirdTable.clear();
        entries.clear();
    }

    /** The array stored under the key, looked up in the first, second and third table in turn. */
    public Integer[] lookup(Object key) {
        Integer[] found = firstTable.get(key);
        if (found == null) {
            found = secondTable.get(key);
        }
        if (found == null) {
            found = thirdTable.get(key);
        }
        return found;
    }
}
