package app.curve11;

/**
 * A job that takes any number of arguments. Implementations override one of the three entry
 * points; each entry point reaches the overridden one.
 */
public interface Executable {

    default void execute(Object... args) {
        run(args);
    }

    default void run(Object... args) {
        dispatch(args);
    }

    default void dispatch(Object... args) {
        execute(args);
    }
}
