package app.curve5;

/**
 * A layout that a stream node hands what it read to: the length of the data, the value read under
 * the fallback key, and the session's value.
 */
public abstract class BaseLayout {

    public abstract void render(int length, Object fallback, Object value);
}
