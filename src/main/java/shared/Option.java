package shared;

/**
 * Three options, in the order EnumSwitchMaps numbers them.
 */
public enum Option {
    ALPHA,
    BETA,
    GAMMA
}
