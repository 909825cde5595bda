package app.search;

/**
 * Something a flag is written to.
 */
public interface FlagWriter {

    /** Sets the flag; returns the flag as it is now. */
    boolean setFlag(boolean flag);
}
