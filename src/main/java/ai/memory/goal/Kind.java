package ai.memory.goal;

/**
 * Four kinds, in the order EnumSwitchMap numbers them.
 */
public enum Kind {
    FIRST,
    SECOND,
    THIRD,
    FOURTH
}
