// Stand-in for the host engine's hit result type: what a ray or a sweep ran into (nothing, a block, an
// entity), and whether its way was clear or blocked.
package app.curve10;

public enum CollisionResult {
    MISS,
    BLOCK,
    ENTITY,
    CLEAR,
    BLOCKED
}
