// Stand-in for the host engine's registry of named entries, as a tree reader looks them up: each entry under its name.
package data;

import java.util.HashMap;
import java.util.Map;

import shape.Inclusible;

public class NameRegistry {

    private static final Map<String, Object> ENTRIES = new HashMap<>();

    /** The entries, by name. */
    public static Map<String, Object> entries() {
        return ENTRIES;
    }

    public static void register(String name, Object entry) {
        ENTRIES.put(name, entry);
    }

    /** The name a node gives: its text. */
    public String nameOf(Inclusible node) {
        return node.getValue();
    }
}
