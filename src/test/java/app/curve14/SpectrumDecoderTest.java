package app.curve14;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import net.sourceforge.jaad.aac.AACException;

import app.aac.spectrum.BitSource;
import app.curve12.SectionInfo;

class SpectrumDecoderTest {

    /** Packs the values, each in its number of bits, high bit first. */
    private static byte[] bits(int... widthsAndValues) {
        byte[] out = new byte[16];
        int position = 0;
        for (int i = 0; i < widthsAndValues.length; i += 2) {
            int width = widthsAndValues[i];
            for (int b = width - 1; b >= 0; b--, position++) {
                if ((widthsAndValues[i + 1] >> b & 1) != 0) {
                    out[position >> 3] |= (byte) (0x80 >> (position & 7));
                }
            }
        }
        return out;
    }

    @Test
    void aCodedElementGivesItsIndexAndFillsTheChannelsSpectralState() throws AACException {
        SpectrumDecoder decoder = new SpectrumDecoder(1024);
        decoder.getState2().setSection(new SectionInfo(new int[] {0, 4, 8}, 2, new int[] {1}));
        // global gain 100; band 0: codebook 1, section end 1, scale factor +4; band 1: codebook 2,
        // section end 2, scale factor +0
        decoder.decode(new BitSource(new ByteArrayInputStream(new byte[] {5})),
            new BitReader(bits(8, 100, 4, 1, 8, 1, 8, 132, 4, 2, 8, 2, 8, 128)));
        assertEquals(5, decoder.getIndex());
        assertEquals(100, decoder.getState2().getGlobalGain());
        assertArrayEquals(new int[] {1, 2}, decoder.getState2().indices());
        assertArrayEquals(new int[] {1, 2}, decoder.getState2().getEnds());
        assertEquals(2.0F, decoder.getState2().getGains()[0], 1e-6F);
    }

    @Test
    void anElementCutOffBeforeItsIndexFails() {
        SpectrumDecoder decoder = new SpectrumDecoder(1024);
        assertThrows(AACException.class,
            () -> decoder.decode(new BitSource(new ByteArrayInputStream(new byte[0])), new BitReader(new byte[4])));
    }
}
