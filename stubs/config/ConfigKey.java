// Stand-in for the host engine's integer block state property: a name and the whole numbers from min to max.
package config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import app2.Property;

public class ConfigKey extends Property<Integer> {

    private final int min;

    private final int max;

    public ConfigKey(String name, int min, int max) {
        super(name, range(name, min, max));
        this.min = min;
        this.max = max;
    }

    public static ConfigKey create(String name, int min, int max) {
        return new ConfigKey(name, min, max);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** Every value from min to max. */
    @Override
    public List<Integer> getPossibleValues() {
        return range(getName(), min, max);
    }

    private static List<Integer> range(String name, int min, int max) {
        if (max < min) throw new IllegalArgumentException("Max value of " + name + " must be at least the min");
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return Collections.unmodifiableList(values);
    }

    public Optional<Integer> parseValue(String text) {
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max ? Optional.of(value) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
