package app5;

import sampling.Session8;

/**
 * The end of a stream topology link: takes the value that the link's function computed for a
 * session item.
 */
@FunctionalInterface
public interface Writer<T> {

    void accept(Session8 session, T value) throws Exception;

    default void write(Session8 session, T value) throws Exception {
        accept(session, value);
    }
}
