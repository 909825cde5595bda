package app7;

/**
 * A stopwatch in milliseconds of wall time: clear starts it from nought, begin stops it where it
 * stands, end sets it back to nought; index is the time it shows.
 */
public class Tracker {

    private long start;

    private long elapsed;

    private boolean running;

    public void clear() {
        start = System.currentTimeMillis();
        elapsed = 0;
        running = true;
    }

    public void begin() {
        if (running) {
            elapsed = System.currentTimeMillis() - start;
            running = false;
        }
    }

    public void end() {
        start = System.currentTimeMillis();
        elapsed = 0;
    }

    public long index() {
        return running ? System.currentTimeMillis() - start : elapsed;
    }
}
