// Stand-in for the host engine's kind of moving piston head, as a block-state value: the plain kind (NONE).
package app.geometry2;

public enum Tag {
    NONE
}
