package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import app.curve12.SectionInfo;
import app.curve14.BitReader;
import decoder.config.DecoderConfig;

/** The coupling channel, read from its bits and added into a target channel. */
class SpectralDecoderTest {

    private static byte[] bits(String bits) {
        String padded = bits + "0".repeat((8 - bits.length() % 8) % 8);
        byte[] bytes = new byte[padded.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(padded.substring(8 * i, 8 * i + 8), 2);
        }
        return bytes;
    }

    @Test
    void aGainOfOneAddsTheCoupledSpectrumIntoAZeroTarget() throws Exception {
        SpectralDecoder coupling = new SpectralDecoder(1024);
        // one window group of one band: group flags and codebooks, then the band's side data
        // (global gain 104, codebook 1, section end 1, scale factor offset 0)
        coupling.readSpectralData(new BitReader(bits("1" + "000" + "0" + "0000" + "0" + "1" + "00"
            + "01101000" + "0001" + "00000001" + "10000000")),
            new DecoderConfig(new SectionInfo(new int[] {0, 4}, 1, new int[] {1})));
        coupling.readGains();
        float[] target = new float[1];
        coupling.addScaledCoefficients(0, target);
        // the band's gain: 2 to the quarter of (104 - 100)
        assertArrayEquals(new float[] {2.0F}, target);
    }
}
