package app.curve14;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.Message2;

/**
 * The block state ids that a connection has seen, by position: a service of its context, which
 * the connection handlers read the neighbours of a block from.
 */
public class BlockIds {

    private final Map<Message2, Integer> ids = new HashMap<>();

    public void put(Message2 position, int id) {
        ids.put(position, id);
    }

    /** The id at the position; 0, the id of air, where none was seen. */
    public int get(Message2 position) {
        return ids.getOrDefault(position, 0);
    }
}
