package app.memory;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes of native memory that off-heap blocks hold: blocks report what they free.
 */
public final class MemoryTracker {

    private static final AtomicLong bytes = new AtomicLong();

    private MemoryTracker() {
    }

    /** Takes the freed bytes off the count. */
    public static void release(long freed) {
        bytes.addAndGet(-freed);
    }

    /** The bytes counted now. */
    public static long current() {
        return bytes.get();
    }
}
