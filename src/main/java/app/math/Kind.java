package app.math;

/**
 * The kind a segment is compiled with; DEFAULT is the only one callers name.
 */
public enum Kind {
    DEFAULT
}
