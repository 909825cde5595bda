package app7;

/**
 * Helpers of the widgets that paint on their own clock.
 */
public final class PaintSupport {

    private PaintSupport() {
    }

    /** Measures the milliseconds since it was started or last reset. */
    public static class Stopwatch {

        private long start = System.currentTimeMillis();

        public void start() {
            start = System.currentTimeMillis();
        }

        public void reset() {
            start = System.currentTimeMillis();
        }

        public long elapsed() {
            return System.currentTimeMillis() - start;
        }
    }
}
