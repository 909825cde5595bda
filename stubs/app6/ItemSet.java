// Stand-in for the host engine's tag: a named set of values.
package app6;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ItemSet<T> {

    private final String name;

    private final Set<T> values;

    public ItemSet(String name, Collection<? extends T> values) {
        this.name = name;
        this.values = new LinkedHashSet<>(values);
    }

    @SafeVarargs
    public static <T> ItemSet<T> of(String name, T... values) {
        Set<T> set = new LinkedHashSet<>();
        Collections.addAll(set, values);
        return new ItemSet<>(name, set);
    }

    public String getName() {
        return name;
    }

    public boolean contains(T value) {
        return values.contains(value);
    }

    /** Whether the value belongs to this set. */
    public boolean visit(T value) {
        return contains(value);
    }

    public Set<T> getValues() {
        return Collections.unmodifiableSet(values);
    }

    public Collection<T> values() {
        return getValues();
    }

    @Override
    public String toString() {
        return "#" + name;
    }
}
