package common;

/**
 * Two variants, in the order EnumSwitchMaps numbers them.
 */
public enum Variant {
    ALPHA,
    BETA
}
