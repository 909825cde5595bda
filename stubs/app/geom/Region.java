// Stand-in for the host engine's side of a body or model: the main hand and the other model sides.
package app.geom;

public enum Region {
    LEFT,
    RIGHT,
    FRONT,
    BACK,
    OUTSIDE,
    SPECIAL
}
