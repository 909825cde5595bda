package model;

/**
 * Four kinds, in the order EnumSwitchMaps numbers them.
 */
public enum Kind {
    ALPHA,
    BETA,
    GAMMA,
    DELTA
}
