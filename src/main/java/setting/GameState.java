package setting;

/**
 * How much of the client runs: everything, a limited set, or nothing.
 */
public enum GameState {
    FULL,
    LIMITED,
    DISABLED,
    IDLE
}
