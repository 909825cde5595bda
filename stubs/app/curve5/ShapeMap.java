// Stand-in for the host engine's block state definition builder: it collects the properties that a block's states have.
package app.curve5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import app.curve2.Context;
import app2.Property;

public class ShapeMap<O, S> {

    private final O owner;

    private final List<Object> properties = new ArrayList<>();

    /** The horizontal axis a block stands across (x or z), as some blocks' states have it. */
    public static final app.layout.EnumProperty<app4.Axis2> HORIZONTAL_AXIS =
        new app.layout.EnumProperty<>("axis", java.util.Arrays.asList(app4.Axis2.X, app4.Axis2.Z));

    public ShapeMap(O owner) {
        this.owner = owner;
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

    /**
     * Builds one state for every combination of the values of the properties added (in the order
     * they were added, each property's first value first); without properties, one state with no
     * values. The default-state getter is kept by the host for its codecs and not used here.
     */
    public Context<O, S> build(Function<O, S> defaultState, BiFunction<O, Map<Property<?>, Object>, S> factory) {
        List<Map<Property<?>, Object>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Object property : properties) {
            if (!(property instanceof Property)) {
                continue;
            }
            Property<?> p = (Property<?>) property;
            List<Map<Property<?>, Object>> next = new ArrayList<>();
            for (Map<Property<?>, Object> combination : combinations) {
                for (Object value : p.getPossibleValues()) {
                    Map<Property<?>, Object> values = new LinkedHashMap<>(combination);
                    values.put(p, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        List<S> states = new ArrayList<>();
        for (Map<Property<?>, Object> values : combinations) {
            states.add(factory.apply(owner, values));
        }
        return new Context<>(owner, states);
    }
}
