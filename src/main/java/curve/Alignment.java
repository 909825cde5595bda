package curve;

/**
 * The side a view is laid out toward: a mirrored view to the right, others to the left. A fade
 * given RIGHT runs forward, one given LEFT backward.
 */
public enum Alignment {
    LEFT,
    RIGHT
}
