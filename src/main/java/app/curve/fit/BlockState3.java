package app.curve.fit;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One block state as the connection handlers see it: its numeric id, the name of its block and
 * the values of its properties.
 */
public class BlockState3 {

    private final int id;

    private final String name;

    private final Map<String, String> properties;

    public BlockState3(int id, String name, Map<String, String> properties) {
        this.id = id;
        this.name = name;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    /** The value of the property, or null where the state has none. */
    public String getProperty(String key) {
        return properties.get(key);
    }
}
