package app.curve8;

import java.util.function.Consumer;

import app.curve2.Task;

import app.curve3.ElementFactory;

/**
 * Consumer and factory must share the same Task subtype T.
 */
public interface ItemSink {
    public abstract <T extends Task> void feed(Consumer<T> consumer, ElementFactory<T> factory);

    /** Puts the item at the index of the sink. */
    void put(long index, Object item);
}
