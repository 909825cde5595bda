package ai.memory.goal;

/**
 * Four categories, in the order EnumSwitchMaps numbers them.
 */
public enum Category {
    ALPHA,
    BETA,
    GAMMA,
    DELTA
}
