package render;

/**
 * The time limit that bounds each read of a byte source ({@link app9.Clock2#timeout()}): the
 * longest a single read may wait, in nanoseconds, 0 for no limit. A wrapping source hands on its
 * delegate's limit, so one limit can stand for a whole chain of sources.
 */
public class Sink2 {

    private long timeoutNanos;

    public Sink2() {
    }

    /** A limit of the same length as the other one. */
    public Sink2(Sink2 other) {
        this.timeoutNanos = other.timeoutNanos;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    /** Sets the longest a single read may wait; 0 for no limit. */
    public Sink2 timeout(long timeout, java.util.concurrent.TimeUnit unit) {
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }
}
