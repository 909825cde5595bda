package app.render2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample2.SpectralState;
import app.curve12.SectionInfo;
import app.curve14.BitReader;
import app2.Samples;

/** The sum and difference step of a channel pair, band by band over its layout. */
class ButterflyTransformTest {

    /** Two bands of two coefficients; a group of one window, then a group of two. */
    private static final SectionInfo LAYOUT = new SectionInfo(new int[] {0, 2, 4}, 2, new int[] {1, 2});

    /** Packs the values, each in its number of bits, high bit first. */
    private static byte[] bits(int... widthsAndValues) {
        byte[] out = new byte[16];
        int position = 0;
        for (int i = 0; i < widthsAndValues.length; i += 2) {
            for (int b = widthsAndValues[i] - 1; b >= 0; b--, position++) {
                if ((widthsAndValues[i + 1] >> b & 1) != 0) {
                    out[position >> 3] |= (byte) (0x80 >> (position & 7));
                }
            }
        }
        return out;
    }

    /** A channel of the layout whose four bands have the codebooks given. */
    private static SpectralState channel(int... codebooks) {
        SpectralState state = new SpectralState(1024);
        state.setSection(LAYOUT);
        int[] fields = new int[2 + codebooks.length * 6];
        fields[0] = 8;
        for (int b = 0; b < codebooks.length; b++) {
            fields[2 + b * 6] = 4;
            fields[3 + b * 6] = codebooks[b];
            fields[4 + b * 6] = 8;
            fields[6 + b * 6] = 8;
            fields[7 + b * 6] = 128;
        }
        state.decode(null, false, new BitReader(bits(fields)));
        return state;
    }

    /** Three windows of 128 coefficients, each pair (value, impulse) of a coded coefficient set to (3, 1). */
    private static float[][] spectra() {
        float[] values = new float[3 * 128];
        float[] impulses = new float[3 * 128];
        for (int window = 0; window < 3; window++) {
            for (int k = 0; k < 4; k++) {
                values[window * 128 + k] = 3;
                impulses[window * 128 + k] = 1;
            }
        }
        return new float[][] {values, impulses};
    }

    @Test
    void eachMarkedBandBecomesSumAndDifferenceInEveryWindowOfItsGroup() {
        // bands in order: group 0 band 0 and 1, group 1 band 0 and 1
        Samples pair = new Samples(channel(1, 1, 1, 1), channel(2, 2, 2, 2), new boolean[] {true, false, false, true});
        float[][] spectra = spectra();
        ButterflyTransform.butterfly(pair, spectra[0], spectra[1]);

        float[] values = spectra[0];
        float[] impulses = spectra[1];
        assertArrayEquals(new float[] {4, 4, 3, 3}, slice(values, 0), "group 0: band 0 coded, band 1 not");
        assertArrayEquals(new float[] {2, 2, 1, 1}, slice(impulses, 0));
        assertArrayEquals(new float[] {3, 3, 4, 4}, slice(values, 128), "group 1, first window");
        assertArrayEquals(new float[] {3, 3, 4, 4}, slice(values, 256), "group 1, second window");
        assertArrayEquals(new float[] {1, 1, 2, 2}, slice(impulses, 256));
    }

    @Test
    void aBandOfTheNoiseCodebookInEitherChannelIsLeftAsItIs() {
        boolean[] all = {true, true, true, true};
        float[][] spectra = spectra();
        ButterflyTransform.butterfly(new Samples(channel(13, 12, 1, 1), channel(1, 1, 14, 1), all), spectra[0], spectra[1]);
        assertArrayEquals(new float[] {3, 3, 4, 4}, slice(spectra[0], 0), "codebook 13 in the first channel");
        assertArrayEquals(new float[] {3, 3, 4, 4}, slice(spectra[0], 128), "codebook 14 in the second channel");
    }

    private static float[] slice(float[] array, int from) {
        return java.util.Arrays.copyOfRange(array, from, from + 4);
    }
}
