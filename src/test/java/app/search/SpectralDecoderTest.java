package app.search;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.audio.resample2.SpectralState;
import app.curve12.SectionInfo;
import app.curve14.BitReader;

/** The reversible scale factors of a channel, read as the channel decoder reads them. */
class SpectralDecoderTest {

    /** The bits, given as strings of 0 and 1, packed high bit first. */
    private static BitReader bits(String... parts) {
        String all = String.join("", parts);
        byte[] data = new byte[all.length() / 8 + 2];
        for (int i = 0; i < all.length(); i++) {
            if (all.charAt(i) == '1') {
                data[i >> 3] |= (byte) (0x80 >> (i & 7));
            }
        }
        return new BitReader(data);
    }

    @Test
    void eachBandStoresTheGainsRunningTotalAfterItsDelta() throws Exception {
        SpectralState state = new SpectralState(1024);
        state.setSection(new SectionInfo(new int[] {0, 4, 8}, 2, new int[] {1}));
        // gain 100; two bands of codebook 1, each with its section end and scale factor
        state.decode(null, false, bits("01100100", "0001", "00000010", "10000000", "0001", "00000010", "10000000"));
        int[][] out = new int[1][2];
        // flag, 8 bits and an 11-bit header; then +2 (11011) and -1 (101); then no pulses
        new SpectralDecoder().decodeSpectrum(bits("0", "00000000", "00000000000", "11011", "101", "0"), state, out);
        assertArrayEquals(new int[] {102, 101}, out[0]);
    }
}
