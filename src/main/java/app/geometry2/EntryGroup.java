package app.geometry2;

/**
 * The three groups of entries an entry store keeps, each with its own id mapping.
 */
public enum EntryGroup {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
