package curve4;

/**
 * How a built request is tried again; a new request builder starts from {@link #DEFAULT}.
 */
public final class RetryPolicy {

    public static final RetryPolicy DEFAULT = new RetryPolicy();
}
