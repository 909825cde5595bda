package goal;

/**
 * Kinds of curve segment: none, a line, a quadratic and a cubic.
 */
public enum Kind {
    NONE,
    LINE,
    QUAD,
    CUBIC
}
