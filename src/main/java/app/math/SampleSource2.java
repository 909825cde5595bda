package app.math;

/**
 * The tables of a four-band synthesis filter bank (ai.patrol.SpeechFilter): a 96-tap low-pass
 * prototype (a Hann-windowed sinc with its cut-off at a quarter of the band, scaled by the four
 * bands) split into eight polyphase branches of 12 taps, and the cosine modulation that mixes the
 * four band samples into the branch pairs' two delay lines.
 */
public interface SampleSource2 {

    /** Mix of the bands into the forward delay lines, by line and band. */
    float[][] MIX_A = Tables.mix(0);

    /** Mix of the bands into the backward delay lines, by line and band. */
    float[][] MIX_B = Tables.mix(1);

    /** Taps of the even polyphase branches, by output phase. */
    float[][] TAPS_A = Tables.taps(0);

    /** Taps of the odd polyphase branches, by output phase. */
    float[][] TAPS_B = Tables.taps(4);

    /** Works out the tables. */
    final class Tables {

        private static final int BANDS = 4;

        private static final int LENGTH = 96;

        private Tables() {
        }

        /** Prototype tap n: the windowed sinc, times the band count. */
        static double prototype(int n) {
            double t = n - (LENGTH - 1) / 2.0;
            double sinc = Math.sin(Math.PI * t / (2 * BANDS)) / (Math.PI * t);
            double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * (n + 0.5) / LENGTH);
            return BANDS * sinc * window;
        }

        /** Taps h[phase + offset + 8k] for the four output phases. */
        static float[][] taps(int offset) {
            float[][] taps = new float[BANDS][12];
            for (int phase = 0; phase < BANDS; phase++) {
                for (int k = 0; k < 12; k++) {
                    taps[phase][k] = (float) prototype(phase + offset + 2 * BANDS * k);
                }
            }
            return taps;
        }

        /** cos((2k + 1)(2line + 1 + 4half) pi / 16): the modulation of line's branch pair. */
        static float[][] mix(int half) {
            float[][] mix = new float[2][BANDS];
            for (int line = 0; line < 2; line++) {
                for (int band = 0; band < BANDS; band++) {
                    mix[line][band] = (float) Math.cos((2 * band + 1) * (2 * line + 1 + 4 * half) * Math.PI / (4 * BANDS));
                }
            }
            return mix;
        }
    }
}
