package app.curve9;

/**
 * Implementations receive any number of values, including none, as one array.
 */
public interface Dispatcher {

    public void dispatch(Object... expired);
}
