// Stand-in for the host engine's fixed-size non-null list: a list whose size is set when it is made.
package app.curve17;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemList<T> extends AbstractList<T> {

    private final List<T> values;

    private final T defaultValue;

    protected ItemList(List<T> values, T defaultValue) {
        this.values = values;
        this.defaultValue = defaultValue;
    }

    /** A list of the given size, every element the given value. */
    public static <T> ItemList<T> filled(int size, T value) {
        return new ItemList<>(new ArrayList<>(Collections.nCopies(size, value)), value);
    }

    /** An empty list that grows as elements are added. */
    public static <T> ItemList<T> empty() {
        return new ItemList<>(new ArrayList<>(), null);
    }

    @Override
    public T get(int index) {
        return values.get(index);
    }

    @Override
    public T set(int index, T value) {
        return values.set(index, value);
    }

    @Override
    public void add(int index, T value) {
        values.add(index, value);
    }

    @Override
    public T remove(int index) {
        return values.remove(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    /** Puts the default value back in every place. */
    @Override
    public void clear() {
        if (defaultValue == null) {
            values.clear();
        } else {
            Collections.fill(values, defaultValue);
        }
    }
}
