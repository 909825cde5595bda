// Stand-in for the host engine's block state definition builder: it collects the properties that a block's states have.
package app.curve5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ShapeMap<O, S> {

    private final O owner;

    private final List<Object> properties = new ArrayList<>();

    public ShapeMap(O owner) {
        this.owner = owner;
    }

    public O getOwner() {
        return owner;
    }

    /** Adds the properties; an array or a collection adds each of its elements. */
    public ShapeMap<O, S> add(Object... properties) {
        for (Object property : properties) {
            if (property instanceof Object[]) {
                add((Object[]) property);
            } else if (property instanceof Collection) {
                add(((Collection<?>) property).toArray());
            } else if (property != null && !this.properties.contains(property)) {
                this.properties.add(property);
            }
        }
        return this;
    }

    public ShapeMap<O, S> register(Object... properties) {
        return add(properties);
    }

    public ShapeMap<O, S> registerProperties(Object... properties) {
        return add(properties);
    }

    public ShapeMap<O, S> addProperties(Object... properties) {
        return add(properties);
    }

    public ShapeMap<O, S> addAll(Object... properties) {
        return add(properties);
    }

    public ShapeMap<O, S> setAll(Object... properties) {
        return add(properties);
    }

    public ShapeMap<O, S> setProperties(Object... properties) {
        return add(properties);
    }

    public List<Object> getProperties() {
        return Collections.unmodifiableList(properties);
    }
}
