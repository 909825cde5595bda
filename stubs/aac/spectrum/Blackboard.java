// Stand-in for the host engine's brain memory: values a creature remembers, each under its key, and its active activities.
package aac.spectrum;

import app.math.Keys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class Blackboard {

    private final Map<Keys<?>, Object> values = new HashMap<>();

    private final Set<Object> activities = new HashSet<>();

    public <T> void put(Keys<T> key, T value) {
        values.put(key, value);
    }

    /** Remembers the value for the given number of ticks; the stand-in keeps no clock, so it stays until removed. */
    public <T> void setFlag(Keys<T> key, T value, long ticks) {
        values.put(key, value);
    }

    /** Remembers the value when present, forgets the key when empty. */
    public <T> void setValue(Keys<T> key, Optional<? extends T> value) {
        if (value.isPresent()) {
            values.put(key, value.get());
        } else {
            values.remove(key);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> find(Keys<T> key) {
        return Optional.ofNullable((T) values.get(key));
    }

    public <T> Optional<T> get(Keys<T> key) {
        return find(key);
    }

    public <T> Optional<T> getEntry(Keys<T> key) {
        return find(key);
    }

    public <T> Optional<T> getItem(Keys<T> key) {
        return find(key);
    }

    public <T> Optional<T> getValue(Keys<T> key) {
        return find(key);
    }

    public <T> Optional<T> lookup(Keys<T> key) {
        return find(key);
    }

    public boolean contains(Keys<?> key) {
        return values.containsKey(key);
    }

    public void remove(Keys<?> key) {
        values.remove(key);
    }

    public void setActive(Object activity, boolean active) {
        if (active) {
            activities.add(activity);
        } else {
            activities.remove(activity);
        }
    }

    public boolean isActive(Object activity) {
        return activities.contains(activity);
    }

    public <T> Optional<T> getMemory(Keys<T> key) {
        return find(key);
    }

    /** Forgets what is remembered under the key. */
    public void clearMemory(Keys<?> key) {
        remove(key);
    }


    public <T> Optional<T> getAttribute(Keys<T> key) {
        return find(key);
    }
}
