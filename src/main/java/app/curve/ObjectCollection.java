package app.curve;

import java.util.function.Predicate;

import app.curve18.DataStream;
import app.sampling.EmptyElement;

/**
 * A palette of values: each value added gets a small id, by which it is stored, written and read
 * back.
 */
public interface ObjectCollection<T> {

    /** The id of the value, added first where it is not held yet. */
    int addUnique(T value);

    boolean anyMatch(Predicate<T> predicate);

    /** The value with the id, or null. */
    T get(int index);

    void readFrom(DataStream stream);

    /** Replaces the values by those made from the tags of the list. */
    void setFromList(EmptyElement list);

    void writeTo(DataStream stream);

    /** The number of bytes that the palette takes when written. */
    int hashSum();
}
