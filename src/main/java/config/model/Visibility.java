package config.model;

/**
 * Where an option is shown; the LIMITED variants are what PRIMARY and SECONDARY become while the
 * client runs limited.
 */
public enum Visibility {
    PRIMARY,
    PRIMARY_LIMITED,
    SECONDARY,
    SECONDARY_LIMITED
}
