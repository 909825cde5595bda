package app.curve18;

/**
 * Values are sparse and not in declaration order; compare constants, not positions.
 */
public interface PathStates
{
    public static final int STATE_START  = 0;
    public static final int STATE_SEEK   = 11;
    public static final int STATE_EMIT   = 13;
    public static final int STATE_DONE   = 14;
    public static final int STATE_ERROR  = 15;
    public static final int STATE_INIT   = 5;

}
