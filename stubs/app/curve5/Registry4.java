// Stand-in for the host engine's block state definition builder: the properties that the states of an
// owner (a block) have.
package app.curve5;

import java.util.ArrayList;
import java.util.List;

public class Registry4<O, S> {

    private final List<Object> properties = new ArrayList<>();

    public Registry4(O owner) {
    }

    /** Adds the properties, each once. */
    public Registry4<O, S> add(Object... added) {
        for (Object property : added) {
            if (property == null) throw new IllegalArgumentException("Null property");
            if (properties.contains(property)) throw new IllegalArgumentException("Duplicate property " + property);
            properties.add(property);
        }
        return this;
    }

    public Registry4<O, S> register(Object... added) {
        return add(added);
    }

    public Registry4<O, S> addAll(Object... added) {
        return add(added);
    }
}
