package app.curve16;

/**
 * The twiddle table of a transform: one complex factor per element, its real part at [2k] and its
 * imaginary part at [2k + 1], the layout the transform's data uses. The workers that rotate the
 * data read it through {@link #coefficients}.
 */
public class SpectrumBuffer {

    private final float[] coefficients;

    public SpectrumBuffer(float[] coefficients) {
        this.coefficients = coefficients;
    }

    public static float[] coefficients(SpectrumBuffer buffer) {
        return buffer.coefficients;
    }

    public static float[] table(SpectrumBuffer buffer) {
        return buffer.coefficients;
    }
}
