// Stand-in for the host engine's game timer: game time moves on by one tick's length each tick.
package app.curve20;

public class Timer {

    /** Length of one tick at speed 1, in milliseconds. */
    public static final long TICK_MILLIS = 50;

    private final float speed;

    private long time;

    /** How far the frame being drawn lies between the last tick and the next, from 0 to 1. */
    public float partialTicks;

    public Timer(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /** Game time in milliseconds. */
    public long getTime() {
        return time;
    }

    public void tick() {
        time += (long) (TICK_MILLIS * speed);
    }
}
