package shapes;

/**
 * How a structure piece is set into the world ({@link curve10.Placement#place}): the height it
 * takes relative to the terrain at its centre.
 */
public enum Phase5 {
    /** On the surface. */
    FIRST,
    /** Sunk into the surface by up to half its height. */
    SECOND,
    /** Underground, wholly below the surface. */
    THIRD,
    /** Raised above the surface. */
    FOURTH,
    /** Buried, its top level with the surface. */
    FIFTH,
    /** On the floor under the water. */
    SIXTH
}
