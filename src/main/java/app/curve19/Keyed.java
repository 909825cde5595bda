package app.curve19;

/**
 * A key that map and set lookups compare by value: implementers say what makes two keys equal
 * ({@link Object#equals}) and hash alike ({@link Object#hashCode}).
 */
public interface Keyed {
}
