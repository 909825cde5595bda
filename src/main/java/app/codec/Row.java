package app.codec;

import java.util.HashMap;
import java.util.Map;

import app8.Slot;

/** A row of a cache table: its cells, by the name of their column. */
public class Row {

    private final Map<String, Slot> cells = new HashMap<>();

    public void put(String column, Slot cell) {
        cells.put(column, cell);
    }

    /** The cell of the column, or null where the row has none. */
    public Slot lookup(String column) {
        return cells.get(column);
    }
}
