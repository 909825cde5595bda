package app.curve13;

/**
 * An element of a text of elements of its own kind T.
 */
public interface TextElement<T extends TextElement<T>> {
}
