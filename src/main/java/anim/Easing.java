package anim;

/**
 * Quadratic easing: t is the time, b the start value, c the change and d the duration.
 */
public final class Easing {

    private Easing() {
    }

    /** Starts slow and speeds up. */
    public static float easeIn(float t, float b, float c, float d) {
        t /= d;
        return c * t * t + b;
    }

    /** Starts fast and slows down. */
    public static float easeOut(float t, float b, float c, float d) {
        t /= d;
        return -c * t * (t - 2) + b;
    }
}
