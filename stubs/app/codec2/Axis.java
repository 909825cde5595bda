// Stand-in for the host engine's axis as a saved choice: one of the three axes, or none.
package app.codec2;

public enum Axis {
    X,
    Y,
    Z,
    NONE;

    /** The choice a new object starts with. */
    public static final Axis DEFAULT = X;
}
