package shape;

/**
 * The kinds of segment a path is made of, in the order EnumSwitchMaps numbers them (1 to 7).
 */
public enum SegmentType {
    LINE,
    QUADRATIC,
    CUBIC,
    ARC,
    MOVE,
    CLOSE,
    POINT
}
