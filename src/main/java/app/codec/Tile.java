package app.codec;

import java.util.LinkedHashMap;
import java.util.Map;

import app.curve14.Context2;

/**
 * A service of the context it is added to: records, by id, the kind of each element inserted
 * while a document is rendered.
 */
public class Tile {

    private final Context2 context;
    private final Map<Integer, Object> kinds = new LinkedHashMap<>();

    public Tile(Context2 context) {
        this.context = context;
    }

    /** Records the kind of the element with the id; a later insert under the same id replaces it. */
    public void insert(int id, Object kind) {
        kinds.put(id, kind);
    }

    /** The kind recorded for the id, or null. */
    public Object get(int id) {
        return kinds.get(id);
    }
}
