package app.geometry;

/**
 * What a behaviour requires of a memory: the statuses that the requirement maps of goals and
 * sensors name, under the names their callers use.
 */
public enum Defaults {
    ASCENDING,
    DEFAULT,
    DEFAULT_A,
    DEFAULT_B,
    DEFAULT_C,
    DEFAULT_NONE,
    DEFAULT_VALUE,
    DEFAULT_ZERO,
    DESCENDING,
    ENTRY_DEFAULT,
    FILTERED_MARKER,
    ITEM_DEFAULT,
    NONE,
    OPTIONAL,
    PRESENT,
    REQUIRED,
    TARGET_MARKER,
    VALUE,
    VALUE_A,
    VALUE_B,
    VALUE_C,
    entryDefault,
    listDefault;
}
