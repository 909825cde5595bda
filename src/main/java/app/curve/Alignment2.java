package app.curve;

/**
 * The way a fade starts out: {@link #DEFAULT} is backward, so a fade given it starts at 0, not
 * shown, until it is turned forward.
 */
public enum Alignment2 {
    DEFAULT
}
