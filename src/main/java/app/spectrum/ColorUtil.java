package app.spectrum;

/**
 * Colour arithmetic on packed ARGB ints: alpha in bits 24 to 31, then red, green and blue.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The colour with its alpha replaced: alpha runs from 0 to 1 and is clamped to it, so 0.5 gives
     * the byte 127.
     */
    public static int withAlpha(int color, float alpha) {
        int a = (int) (Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F);
        return a << 24 | color & 0xFFFFFF;
    }

    /** The colour with its alpha set from 0 to 1, as {@link #withAlpha}. */
    public static int applyAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    /** The alpha of the colour, from 0 to 1. */
    public static float getAlpha(int color) {
        return (color >>> 24) / 255.0F;
    }

    /** Each channel moved from the first colour toward the second by t, 0 giving the first. */
    public static int lerpColor(int from, int to, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            int c = Math.round(a + (b - a) * t);
            result |= (Math.max(0, Math.min(255, c))) << shift;
        }
        return result;
    }

    /** Red, green, blue and alpha, each from 0 to 1. */
    public static float[] toComponents(int color) {
        return new float[] {
            (color >> 16 & 0xFF) / 255.0F,
            (color >> 8 & 0xFF) / 255.0F,
            (color & 0xFF) / 255.0F,
            (color >>> 24) / 255.0F};
    }
}
