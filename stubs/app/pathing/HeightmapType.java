// Stand-in for the host engine's heightmap types: which blocks count when the highest block of a column
// is looked for.
package app.pathing;

public enum HeightmapType {
    /** The highest block that is not air. */
    WORLD_SURFACE,
    /** The highest block that stops motion or holds a fluid. */
    SURFACE,
    /** The highest block that stops motion, leaves not counted. */
    PAIRED,
    /** The highest solid block under any fluid. */
    OCEAN_FLOOR
}
