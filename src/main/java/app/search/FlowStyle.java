package app.search;

/**
 * How a collection is written out: in the style the writer picks by default.
 */
public enum FlowStyle {
    DEFAULT
}
