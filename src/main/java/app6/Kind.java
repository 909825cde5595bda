package app6;

/**
 * Kinds that a block state carries: the three ranks IntervalSearch numbers, and the path, edge and
 * empty shapes that SegmentLocator places.
 */
public enum Kind {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    PATH,
    EDGE,
    EMPTY
}
