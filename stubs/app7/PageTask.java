// Stand-in for the host engine's music choice: the music to play, the least and most ticks to wait before it, and whether it replaces the music playing.
package app7;

import app.curve.DrawContext;

public class PageTask {

    private final DrawContext sound;

    private final int minDelay;

    private final int maxDelay;

    private final boolean replaceCurrent;

    public PageTask(DrawContext sound, int minDelay, int maxDelay, boolean replaceCurrent) {
        this.sound = sound;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.replaceCurrent = replaceCurrent;
    }

    /** The music to play. */
    public DrawContext target() {
        return sound;
    }

    /** The least ticks to wait before it starts. */
    public int remaining() {
        return minDelay;
    }

    /** The most ticks to wait before it starts. */
    public int delay() {
        return maxDelay;
    }

    /** Whether it replaces the music that plays when it is chosen. */
    public boolean isStale() {
        return replaceCurrent;
    }
}
