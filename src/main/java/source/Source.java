package source;

/**
 * Where data comes from: packed with the program, a file outside it, or the surroundings.
 */
public enum Source {
    EMBEDDED,
    EXTERNAL,
    AMBIENT
}
