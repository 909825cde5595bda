// Stand-in for the host engine's integer block state property: a name and the whole numbers from a
// minimum to a maximum.
package app.curve5;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import app2.Property;

public class Color2 extends Property<Integer> {

    private final int min;

    private final int max;

    public Color2(String name, int min, int max) {
        super(name, range(min, max));
        this.min = min;
        this.max = max;
    }

    public static Color2 create(String name, int min, int max) {
        return new Color2(name, min, max);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public Optional<Integer> parseValue(String text) {
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max ? Optional.of(value) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        return values;
    }
}
