package app.curve;

/**
 * How a setting is changed.
 */
public enum OptionKind {
    TOGGLE
}
