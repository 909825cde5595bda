// Stand-in for the host engine's path node type: what a mob finds at a position on its path, with the
// cost of walking into it (-1: it cannot); and, for ray traces, which shape of a block the ray stops at.
package app6;

public enum Direction2 {
    /** Open air the mob can move through. */
    FOUND(0.0F),
    /** A solid block. */
    BLOCKED(-1.0F),
    /** Ground the mob can walk on. */
    DOMINANT(0.0F),
    /** The type a node starts with before anything is known. */
    DEFAULT(0.0F),
    /** Where the mob starts. */
    ORIGIN(0.0F),
    /** Something that hurts to step into. */
    HAZARD(16.0F),
    /** Next to something that hurts. */
    HAZARD_BELOW(8.0F),
    /** Something that traps or drowns. */
    TRAP(-1.0F),
    /** Something that may hurt. */
    RISKY(8.0F),
    /** Something that slows the mob down. */
    HINDRANCE(8.0F),
    /** A ray that stops at collision shapes. */
    COLLIDER(0.0F),
    /** A ray that stops at any shape. */
    ANY(0.0F),
    /** A ray that stops only at shapes ahead of it. */
    FORWARD(0.0F);

    private final float malus;

    Direction2(float malus) {
        this.malus = malus;
    }

    /** The cost of moving into a node of this type; -1 when a mob cannot. */
    public float getMalus() {
        return malus;
    }
}
