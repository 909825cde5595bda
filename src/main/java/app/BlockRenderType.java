package app;

/**
 * How a line breaker chooses its breaks: SIMPLE breaks a line as soon as the next word does not fit,
 * FIRST_FIT takes the first break that fits, BALANCED evens out the lengths of the lines. NORMAL is the
 * plain mode that other code names.
 */
public enum BlockRenderType {
    SIMPLE,
    FIRST_FIT,
    BALANCED,
    NORMAL
}
