package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample2.SpectralState;
import app.curve12.SectionInfo;
import app.curve14.BitReader;
import app2.SignalSource;

class BandRendererTest {

    /** Packs the values, each in the given number of bits, high bit first. */
    private static byte[] bits(int[]... fields) {
        int total = 0;
        for (int[] field : fields) {
            total += field[1];
        }
        byte[] out = new byte[(total + 7) / 8];
        int pos = 0;
        for (int[] field : fields) {
            for (int i = field[1] - 1; i >= 0; i--, pos++) {
                if (((field[0] >> i) & 1) != 0) {
                    out[pos >> 3] |= (byte) (0x80 >> (pos & 7));
                }
            }
        }
        return out;
    }

    /** Two bands of four samples in one long window: band 0 coded 15 with gain 0.5, band 1 coded 1. */
    private static SpectralState twoBands() {
        SpectralState state = new SpectralState(8);
        state.setSection(new SectionInfo(new int[] {0, 4, 8}, 2, new int[] {1}));
        // global gain 100; band 0: codebook 15, section end 1, scale factor 96 (2^(-1) = 0.5);
        // band 1: codebook 1, section end 2
        state.decode(null, false, new BitReader(bits(new int[] {100, 8},
            new int[] {15, 4}, new int[] {1, 8}, new int[] {124, 8},
            new int[] {1, 4}, new int[] {2, 8}, new int[] {128, 8})));
        return state;
    }

    @Test
    void aType15BandIsScaledByItsGainAndTheOtherBandsAreLeftAlone() {
        float[] src = {2, 4, 6, 8, 1, 1, 1, 1};
        float[] dst = new float[8];
        BandRenderer.scaleBands(new SignalSource(twoBands(), null), src, dst);
        assertArrayEquals(new float[] {1, 2, 3, 4, 0, 0, 0, 0}, dst);
    }

    @Test
    void aBandMarkedInTheMaskFlipsTheSign() {
        float[] src = {2, 4, 6, 8, 1, 1, 1, 1};
        float[] dst = new float[8];
        BandRenderer.scaleBands(new SignalSource(twoBands(), new boolean[] {true, false}), src, dst);
        assertArrayEquals(new float[] {-1, -2, -3, -4, 0, 0, 0, 0}, dst);
    }
}
