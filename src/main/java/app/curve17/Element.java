package app.curve17;

/**
 * An element that a lookup (app.curve13.Lookup) holds and is asked about; the lookup tells whether
 * it holds one, and nothing asks the element itself for more.
 */
public interface Element {
}
