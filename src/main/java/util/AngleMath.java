package util;

/**
 * Angle helpers for model poses, in radians.
 */
public final class AngleMath {

    private AngleMath() {
    }

    /**
     * Blends from one angle toward another by t, along the shorter way round: the difference is
     * brought into [-pi, pi) first, so from 3.0 toward -3.0 turns by 0.283, not by -6.0.
     */
    public static float lerpAngle(float from, float to, float t) {
        float diff = to - from;
        while (diff < -(float) Math.PI) {
            diff += 2.0F * (float) Math.PI;
        }
        while (diff >= (float) Math.PI) {
            diff -= 2.0F * (float) Math.PI;
        }
        return from + t * diff;
    }

    /** The input offsets that body controllers read: the turn in degrees, then dx and dy. */
    private static final float[] OFFSETS = new float[3];

    /** The input offsets, live: the input writes them in place, the controllers read them. */
    public static float[] getOffsets() {
        return OFFSETS;
    }
}
