package segments;

/**
 * The kinds of place a structure of scattered pieces may be configured for ({@link patrol.Target});
 * each resolves to a way of setting the piece into the ground ({@link shapes.Phase5}) in
 * {@link ai.memory.goal.Evolver}.
 */
public enum TargetKind {
    NONE,
    FIRST,
    SECOND,
    THIRD,
    FOURTH,
    FIFTH,
    SIXTH
}
