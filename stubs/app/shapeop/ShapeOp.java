// Stand-in for the host engine's boolean operation on shapes, as the collision query names the test of two shapes overlapping.
package app.shapeop;

public enum ShapeOp {
    /** Both shapes hold the point. */
    HITBOX
}
