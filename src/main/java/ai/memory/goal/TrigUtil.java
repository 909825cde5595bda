package ai.memory.goal;

/**
 * Sine and cosine of an angle in radians.
 */
public final class TrigUtil {

    private TrigUtil() {
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }

    public static double Cos(double radians) {
        return Math.cos(radians);
    }
}
