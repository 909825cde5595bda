// Stand-in for the host engine's integer block state property: a name and the whole numbers from min to max.
package config;

import java.util.ArrayList;
import java.util.List;

import app2.Property;

public class ConfigKey extends Property<Integer> {

    public ConfigKey(String name, int min, int max) {
        super(name, range(min, max));
    }

    public static ConfigKey create(String name, int min, int max) {
        return new ConfigKey(name, min, max);
    }

    /** Every value from min to max. */
    private static List<Integer> range(int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return values;
    }
}
