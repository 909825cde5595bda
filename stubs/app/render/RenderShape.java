// Stand-in for the host engine's push kinds: how a block takes being pushed by a piston.
package app.render;

public enum RenderShape {
    /** The kind a block has unless it names another. */
    NORMAL,
    /** A block that a push moves. */
    MOVABLE
}
