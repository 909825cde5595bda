package app6;

/**
 * A fixed number of int values that a menu reads and writes by index. Implementations give each
 * of the three operations under one of its two names; each name reaches the other.
 */
public interface Accessor {

    default int get(int index) {
        return getCount(index);
    }

    default int getCount(int index) {
        return get(index);
    }

    default void set(int index, int value) {
        setValue(index, value);
    }

    default void setValue(int index, int value) {
        set(index, value);
    }

    /** The number of values. */
    default int size() {
        return getDimension();
    }

    default int getDimension() {
        return size();
    }
}
