package app.curve9;

/**
 * A series of values that a search walks, in ascending or descending order.
 */
public interface Series {
}
