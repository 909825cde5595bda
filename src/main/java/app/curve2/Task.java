package app.curve2;

/**
 * A job that a worker runs with the arguments it is given.
 */
public interface Task {

    void execute(Object... args);
}
