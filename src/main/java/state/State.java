package state;

/**
 * Where a range search stands: about to begin, running, or finished. RangeSearch keeps an ordinal lookup
 * table over these constants for its switches.
 */
public enum State {
    BEGIN,
    RUN,
    FINISH
}
