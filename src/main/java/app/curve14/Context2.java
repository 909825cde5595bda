package app.curve14;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The context plugins configure themselves into: a list of services, each added once by the
 * plugin that provides it and found by its type.
 */
public class Context2 {

    private final List<Object> services = new ArrayList<>();

    public void add(Object service) {
        services.add(service);
    }

    /** Whether a service of the type has been added. */
    public boolean has(Class<?> type) {
        return get(type) != null;
    }

    /** The first service added of the type, or null where none was. */
    public <T> T get(Class<T> type) {
        for (Object service : services) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    public List<Object> getServices() {
        return Collections.unmodifiableList(services);
    }
}
