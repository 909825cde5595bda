package app.render4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

/** Where the JSON modules that a connection's packets carry (app.curve.DataLoader) are stored, by connection. */
public final class Storage {

    private static final Map<Object, List<JsonObject>> MODULES = new HashMap<>();

    private Storage() {
    }

    public static synchronized void store(JsonObject module, Object connection) {
        MODULES.computeIfAbsent(connection, key -> new ArrayList<>()).add(module);
    }

    /** The modules stored for the connection, in order. */
    public static synchronized List<JsonObject> stored(Object connection) {
        return new ArrayList<>(MODULES.getOrDefault(connection, List.of()));
    }
}
