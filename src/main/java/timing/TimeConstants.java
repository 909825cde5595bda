package timing;

/**
 * The clocks that segments are stamped by.
 */
public final class TimeConstants {

    /** A source of the current time in milliseconds. */
    public interface Clock {
        long now();
    }

    /** The wall clock. */
    public static final Clock CLOCK = System::currentTimeMillis;

    private TimeConstants() {
    }
}
