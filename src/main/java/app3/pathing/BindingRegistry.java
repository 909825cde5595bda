package app3.pathing;

import java.util.LinkedHashMap;
import java.util.Map;

/** The types a set of stages provides (app.curve4.BaseMenu.registerTypes), each bound to its instance. */
public class BindingRegistry {

    private final Map<Class<?>, Object> bindings = new LinkedHashMap<>();

    public <T> void bind(Class<T> type, T instance) {
        bindings.put(type, instance);
    }

    /** The instance bound to the type, or null. */
    public <T> T get(Class<T> type) {
        return type.cast(bindings.get(type));
    }
}
