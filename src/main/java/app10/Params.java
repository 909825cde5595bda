package app10;

/**
 * The settings a structure piece is placed with ({@link ai.memory.goal.Evolver}); a new one has
 * every flag off and a scale of 0.
 */
public class Params {

    /** Whether the piece is lowered into the ground by one more block. */
    public boolean useSmooth;

    /** How much of the piece is weathered, 0 for none. */
    public float scaleFactor;

    /** Whether the piece is kept inside the world's heights. */
    public boolean clamp;

    /** Whether the piece gets its decorations. */
    public boolean decorated;

    /** Whether the piece is buried. */
    public boolean buried;

    /** Whether the piece takes its cold look ({@link curve10.Placement#fit}). */
    public boolean spec;

    public Params() {
    }
}
