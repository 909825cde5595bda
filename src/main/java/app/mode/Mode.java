package app.mode;

/**
 * Whether an interpolation searcher is switched on: INITIAL until it is first set, then ON or OFF.
 */
public enum Mode {
    INITIAL,
    ON,
    OFF
}
