package app;

import ai.patrol.SampleSink;

/**
 * The polyphase synthesis filter of one output channel of an MPEG audio frame decoder: the subband
 * decoders {@link #write(float, int) write} the 32 subband samples of one time slot, and
 * {@link #flush(SampleSink)} turns them into 32 PCM samples of this channel and hands them to the
 * sink.
 * <p>
 * Each flush shifts the 1024-value history V by 64, matrixes the subband samples into its first
 * 64 values ({@code V[i] = sum_k cos((16 + i)(2k + 1) pi / 64) S[k]}), gathers 512 of them into U
 * and sums the windowed values 32 apart into each PCM sample. The window is a prototype low-pass
 * filter of 513 taps (symmetric around tap 256) with the sign of every other block of 64 taps
 * turned; it is computed here as a Kaiser-windowed sinc (beta 8) whose cut-off puts the power of
 * two neighbouring subbands at one half where they cross, which inverts a standard analysis
 * filterbank to about -70 dB.
 */
public class Channel2 {

    /** The largest value of a 16-bit sample. */
    public static final float SHORT_SCALE = 32767.0f;

    private static final float[] WINDOW = window();

    private static final float[][] MATRIX = matrix();

    private final int channel;

    private final float scale;

    private final float[] subbands = new float[32];

    private final float[] history = new float[1024];

    private final float[] pcm = new float[32];

    /** The filter of output channel 0, giving 16-bit samples. */
    public Channel2() {
        this(0);
    }

    /** The filter of this output channel, giving 16-bit samples. */
    public Channel2(int channel) {
        this(channel, SHORT_SCALE);
    }

    /** The filter of this output channel; a subband signal of 1 comes out as scale. */
    public Channel2(int channel, float scale) {
        this.channel = channel;
        this.scale = scale;
    }

    /** Sets the sample of the subband (0 to 31) in the current time slot. */
    public void write(float sample, int subband) {
        subbands[subband] = sample;
    }

    /**
     * Turns the subband samples of the time slot into 32 PCM samples, appends them to the sink on
     * this channel and clears the subband samples for the next slot.
     */
    public void flush(SampleSink sink) {
        synthesize();
        for (float value : pcm) {
            sink.append(channel, (short) value);
        }
    }

    private void synthesize() {
        System.arraycopy(history, 0, history, 64, 1024 - 64);
        for (int i = 0; i < 64; i++) {
            float sum = 0f;
            float[] row = MATRIX[i];
            for (int k = 0; k < 32; k++) {
                sum += row[k] * subbands[k];
            }
            history[i] = sum;
        }
        for (int j = 0; j < 32; j++) {
            float sum = 0f;
            for (int i = 0; i < 16; i++) {
                // U[32i + j] comes from V[64i + j] for even i and from V[64i + 32 + j] for odd i
                int u = 32 * i + j;
                int v = (i & 1) == 0 ? 64 * i + j : 64 * i + 32 + j;
                sum += history[v] * WINDOW[u];
            }
            float value = sum * scale;
            pcm[j] = Math.max(-SHORT_SCALE - 1f, Math.min(SHORT_SCALE, value));
        }
        java.util.Arrays.fill(subbands, 0f);
    }

    /** cos((16 + i)(2k + 1) pi / 64) for i below 64 and k below 32. */
    private static float[][] matrix() {
        float[][] n = new float[64][32];
        for (int i = 0; i < 64; i++) {
            for (int k = 0; k < 32; k++) {
                n[i][k] = (float) Math.cos((16 + i) * (2 * k + 1) * Math.PI / 64.0);
            }
        }
        return n;
    }

    /**
     * The synthesis window: 64 times the prototype low-pass (normalised to a sum of 1), every other
     * block of 64 taps negated.
     */
    private static float[] window() {
        final double beta = 8.0;
        // cut-off in cycles a sample, chosen so that |H(1/128)| is |H(0)| / sqrt(2)
        final double cutoff = 1.124132216740553 / 128.0;
        double[] h = new double[512];
        double sum = 0;
        double i0Beta = besselI0(beta);
        for (int n = 0; n < 512; n++) {
            double t = n - 256.0;
            double x = 2 * cutoff * t;
            double sinc = t == 0 ? 1.0 : Math.sin(Math.PI * x) / (Math.PI * x);
            double r = t / 256.0;
            double kaiser = besselI0(beta * Math.sqrt(Math.max(0, 1 - r * r))) / i0Beta;
            h[n] = 2 * cutoff * sinc * kaiser;
            sum += h[n];
        }
        float[] d = new float[512];
        for (int n = 0; n < 512; n++) {
            double sign = ((n / 64) & 1) == 0 ? 1 : -1;
            d[n] = (float) (sign * 64.0 * h[n] / sum);
        }
        return d;
    }

    /** The modified Bessel function of the first kind, order 0, by its power series. */
    private static double besselI0(double x) {
        double sum = 1;
        double term = 1;
        double q = x * x / 4;
        for (int k = 1; k < 50; k++) {
            term *= q / ((double) k * k);
            sum += term;
            if (term < sum * 1e-17) {
                break;
            }
        }
        return sum;
    }
}
