// Stand-in for the host engine's enum block state property: a property whose values are the constants of one type.
package app8;

import java.util.Arrays;
import java.util.Collection;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app2.Property;

public class Collection2<T> extends Property<T> {

    private final Class<T> type;

    public Collection2(String name, Class<T> type, Collection<T> values) {
        super(name, values);
        this.type = type;
    }

    /** A property over every constant of an enum. */
    public static <E extends Enum<E>> Collection2<E> create(String name, Class<E> type) {
        return new Collection2<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    public Class<T> getValueClass() {
        return type;
    }

    /** Without a walk of its own a property hands the whole sample table over at once. */
    public void update(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
