package app4;

import java.util.Random;

/**
 * Math helpers: rounding, clamping, interpolation, angles, random ranges, packed light values
 * and a table-driven sine and cosine.
 */
public class MathHelper {

    /** 65536 samples of one full turn of the sine. */
    private static final float[] SIN_TABLE = new float[65536];

    static {
        for (int i = 0; i < SIN_TABLE.length; i++) {
            SIN_TABLE[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
        }
    }

    protected MathHelper() {
    }

    // ---- trigonometry -----------------------------------------------------------------------

    /** The sine of an angle in radians, from the table. */
    public static float sin(float radians) {
        return SIN_TABLE[(int) (radians * 10430.378F) & 0xFFFF];
    }

    /** The cosine of an angle in radians, from the table. */
    public static float cos(float radians) {
        return SIN_TABLE[(int) (radians * 10430.378F + 16384.0F) & 0xFFFF];
    }

    public static float sine(float radians) {
        return sin(radians);
    }

    public static float cosine(float radians) {
        return cos(radians);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    /** The angle of the direction (x, y) in radians: atan2(y, x). */
    public static double angle(double y, double x) {
        return Math.atan2(y, x);
    }

    /** A time in turns as an angle in radians. */
    public static float angle(float turns) {
        return turns * (float) (Math.PI * 2.0);
    }

    /**
     * The angle in degrees at the given time of something that turns one degree a tick from the
     * direction of (x, z): a spin that each position starts at another angle.
     */
    public static float angleOf(float time, double x, double z) {
        return wrapDegrees(time + (float) Math.toDegrees(Math.atan2(z, x)));
    }

    /** An angle in degrees wrapped to -180 (exclusive) .. 180. */
    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) {
            d -= 360.0F;
        }
        if (d < -180.0F) {
            d += 360.0F;
        }
        return d;
    }

    public static double wrapDegrees(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) {
            d -= 360.0;
        }
        if (d < -180.0) {
            d += 360.0;
        }
        return d;
    }

    /** An angle in 256ths of a turn (already scaled by the caller) packed into one byte. */
    public static int packAngle(float scaled) {
        return (byte) floor(scaled);
    }

    // ---- rounding ---------------------------------------------------------------------------

    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int floor(float value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int floorInt(double value) {
        return floor(value);
    }

    public static int ceil(double value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int ceil(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static int round(float value) {
        return Math.round(value);
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    /** The value truncated toward zero. */
    public static int toInt(float value) {
        return (int) value;
    }

    /** The cell (whole block) that a coordinate lies in. */
    public static int toCell(double coordinate) {
        return floor(coordinate);
    }

    /** A slot index, made non-negative. */
    public static int toIndex(int index) {
        return Math.abs(index);
    }

    /** The fractional part: value - floor(value). */
    public static double fract(double value) {
        return value - Math.floor(value);
    }

    public static int signum(double value) {
        return value == 0.0 ? 0 : (value > 0.0 ? 1 : -1);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float sqrt(double value) {
        return (float) Math.sqrt(value);
    }

    public static int square(int value) {
        return value * value;
    }

    public static float square(float value) {
        return value * value;
    }

    public static double square(double value) {
        return value * value;
    }

    // ---- clamping ---------------------------------------------------------------------------

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** The value clamped to 0 .. max. */
    public static float clamp(float value, float max) {
        return clamp(value, 0.0F, max);
    }

    /** A random whole number from min to max, both included. */
    public static int clamp(Random random, int min, int max) {
        return nextInt(random, min, max);
    }

    // ---- interpolation ----------------------------------------------------------------------

    /** start + delta * (end - start). */
    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double lerp(float delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static double interpolate(double delta, double start, double end) {
        return lerp(delta, start, end);
    }

    public static float interpolate(float delta, float start, float end) {
        return lerp(delta, start, end);
    }

    /** The bilinear interpolation of four corners. */
    public static double lerp2(double dx, double dy, double x0y0, double x1y0, double x0y1, double x1y1) {
        return lerp(dy, lerp(dx, x0y0, x1y0), lerp(dx, x0y1, x1y1));
    }

    /** The trilinear interpolation of eight corners, x fastest. */
    public static double lerp3(double dx, double dy, double dz, double x0y0z0, double x1y0z0, double x0y1z0,
            double x1y1z0, double x0y0z1, double x1y0z1, double x0y1z1, double x1y1z1) {
        return lerp(dz, lerp2(dx, dy, x0y0z0, x1y0z0, x0y1z0, x1y1z0), lerp2(dx, dy, x0y0z1, x1y0z1, x0y1z1, x1y1z1));
    }

    /** The quintic fade curve 6t^5 - 15t^4 + 10t^3 of improved noise. */
    public static double fade(double t) {
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    /** The smoothstep curve 3t^2 - 2t^3. */
    public static float ease(float t) {
        return t * t * (3.0F - 2.0F * t);
    }

    /** From min to max along the smoothstep curve of t. */
    public static float smooth(float t, float min, float max) {
        return lerp(ease(t), min, max);
    }

    /** The angle between two angles in degrees, along the shorter way round. */
    public static float lerpAngle(float start, float end, float delta) {
        return start + delta * wrapDegrees(end - start);
    }

    public static float lerpRotation(float delta, float start, float end) {
        return lerpAngle(start, end, delta);
    }

    /** One step of at most step from current toward target. */
    public static float approach(float current, float target, float step) {
        return current < target ? Math.min(current + step, target) : Math.max(current - step, target);
    }

    // ---- random ranges ----------------------------------------------------------------------

    /** A random whole number from min to max, both included; min when max is not above it. */
    public static int nextInt(Random random, int min, int max) {
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    public static int randomBetween(Random random, int min, int max) {
        return nextInt(random, min, max);
    }

    /** A random number from min (included) to max (excluded); min when max is not above it. */
    public static double randomRange(Random random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    // ---- packed light -----------------------------------------------------------------------

    /** Block light in bits 4..7 and sky light in bits 20..23. */
    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public static int getBlockLight(int packed) {
        return packed >> 4 & 0xF;
    }

    public static int getSkyLight(int packed) {
        return packed >> 20 & 0xF;
    }
}
