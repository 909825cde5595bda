// Stand-in for the host engine's slab type: which half of its block a slab fills, or both.
package app.geometry;

public enum ScanMode {
    TOP,
    BOTTOM,
    DOUBLE
}
