// Stand-in for the host engine's block render shape: how a block is drawn.
package app.math;

public enum BlockRenderType {
    /** Not drawn at all. */
    INVISIBLE,
    /** Drawn by a block entity renderer. */
    ENTITYBLOCK_ANIMATED,
    /** Drawn from its baked model. */
    MODEL,
    NONE
}
