package app.search;

/**
 * How a collection is written out: in the style the writer picks by default, as the serializer
 * leaves it to the members (BLOCK), on one line (INLINE), or broken over lines (BREAK).
 */
public enum FlowStyle {
    DEFAULT,
    BLOCK,
    INLINE,
    BREAK
}
