// Stand-in for the host engine's block-state property: a name and the values a block state may hold for
// it. Subclasses give the kind of value (booleans, whole numbers, enum constants).
package app2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class Property<T> implements Pathable.StateProperty {

    /** The level of a liquid or a cauldron, 0 to 15. */
    public static final Property<Integer> LEVEL = Property.ofInts("level", 0, 15);

    private String name;

    private List<T> values;

    protected Property() {
        this.name = getClass().getSimpleName();
        this.values = new ArrayList<>();
    }

    public Property(String name, Collection<T> values) {
        this.name = name;
        this.values = new ArrayList<>(values);
    }

    /** A property that holds the whole numbers from min to max. */
    public static Property<Integer> ofInts(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        return new Property<>(name, values);
    }

    public String getName() {
        return name;
    }

    public Collection<T> getPossibleValues() {
        return Collections.unmodifiableList(values);
    }

    /** The value whose name is text, if the property holds one. */
    public Optional<T> parseValue(String text) {
        for (T value : getPossibleValues()) {
            if (getName(value).equals(text)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }

    public Optional<T> findValue(String text) {
        return parseValue(text);
    }

    public Optional<T> getValue(String text) {
        return parseValue(text);
    }

    /** The name of a value, as it is written in a block state string. */
    public String getName(T value) {
        return String.valueOf(value).toLowerCase();
    }

    @Override
    public String toString() {
        return getName();
    }
}
