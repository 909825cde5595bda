// Stand-in for the host engine's hit result type: what a ray hit.
package app.curve10;

public enum CollisionResult {
    ;
}
