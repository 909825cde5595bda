package app.codec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.Channel2;
import app.ai.goal.Interpolator;
import app.curve12.CurveSampler2;
import app.curve14.BitReader;
import app.geometry.FrameHeader;

class SplineCurveTest {

    private static final float[] TABLE = Interpolator.SCALE_FACTORS;

    /** Bits written most significant first, as the frame holds them. */
    private static BitReader bits(int... widthsAndValues) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < widthsAndValues.length; i += 2) {
            for (int b = widthsAndValues[i] - 1; b >= 0; b--) {
                all.append((widthsAndValues[i + 1] >> b & 1) != 0 ? '1' : '0');
            }
        }
        while (all.length() % 8 != 0) {
            all.append('0');
        }
        byte[] data = new byte[all.length() / 8];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(all.substring(8 * i, 8 * i + 8), 2);
        }
        return new BitReader(data);
    }

    /** An output channel that keeps what the subband writes to it. */
    private static final class Recorder extends Channel2 {
        final List<Float> written = new ArrayList<>();
        final List<Integer> subbands = new ArrayList<>();

        @Override
        public void write(float sample, int subband) {
            written.add(sample);
            subbands.add(subband);
        }
    }

    private static final FrameHeader HEADER = new FrameHeader(1, 2, 0, false);

    /** Reads a frame of the subband as the decoder does: allocation, selector and kind, scale factors, samples. */
    private static SplineCurve decode(SplineCurve band, CurveSampler2 checksum, BitReader in) {
        band.decodeFrame(in, HEADER, checksum);
        band.readParams(in, checksum);
        band.decodeBody(in, HEADER);
        band.isDone(in);
        return band;
    }

    @Test
    void kindTwoSharesOneScaleFactorAmongAllThreeValues() {
        // allocation 3 (4-bit samples), selector 2, kind 2, factor 5, factor 10, samples 12, 4, 8
        SplineCurve band = decode(new SplineCurve(7), null,
            bits(4, 3, 2, 2, 2, 2, 6, 5, 6, 10, 4, 12, 4, 4, 4, 8));
        assertEquals(TABLE[10], band.valueA);
        assertEquals(TABLE[10], band.valueB);
        assertEquals(TABLE[10], band.valueC);
        assertEquals(TABLE[5], band.firstScale);
        assertEquals(TABLE[5], band.thirdScale);

        Recorder a = new Recorder();
        Recorder b = new Recorder();
        assertFalse(band.update(0, a, b));
        assertFalse(band.update(1, a, b));
        assertTrue(band.update(2, a, b));
        // index 0 writes the band-scaled sample to a and the value-scaled one to b; 1 the first to
        // a alone; any other the second to a alone
        assertArrayEquals(new Object[] {0.5F * TABLE[5], -0.5F * TABLE[5], 0.0F}, a.written.toArray());
        assertArrayEquals(new Object[] {0.5F * TABLE[10]}, b.written.toArray());
        assertEquals(List.of(7, 7, 7), a.subbands);
    }

    @Test
    void theOtherKindsShareAnEntryBetweenTwoValuesOrNone() {
        SplineCurve none = decode(new SplineCurve(0), null, bits(4, 1, 2, 0, 2, 0, 6, 1, 6, 2, 6, 3, 6, 20, 6, 21, 6, 22, 6, 0));
        assertArrayEquals(new float[] {TABLE[20], TABLE[21], TABLE[22]}, new float[] {none.valueA, none.valueB, none.valueC});
        SplineCurve firstTwo = decode(new SplineCurve(0), null, bits(4, 1, 2, 0, 2, 1, 6, 1, 6, 2, 6, 3, 6, 30, 6, 31, 6, 0));
        assertArrayEquals(new float[] {TABLE[30], TABLE[30], TABLE[31]},
            new float[] {firstTwo.valueA, firstTwo.valueB, firstTwo.valueC});
        SplineCurve lastTwo = decode(new SplineCurve(0), null, bits(4, 1, 2, 0, 2, 3, 6, 1, 6, 2, 6, 3, 6, 40, 6, 41, 6, 0));
        assertArrayEquals(new float[] {TABLE[40], TABLE[41], TABLE[41]},
            new float[] {lastTwo.valueA, lastTwo.valueB, lastTwo.valueC});
    }

    @Test
    void theLevelPicksTheScaleOfItsPartOfTheFrame() {
        // selector 0 reads three band factors, kind 0 three values
        SplineCurve band = decode(new SplineCurve(0), null,
            bits(4, 1, 2, 0, 2, 0, 6, 1, 6, 2, 6, 3, 6, 11, 6, 12, 6, 13, 2, 3, 2, 3, 2, 3));
        float sample = 3 / 2.0F - 1.0F;
        float[][] expected = {{TABLE[1], TABLE[11]}, {TABLE[2], TABLE[12]}, {TABLE[3], TABLE[13]}};
        int[] levels = {4, 8, 9};
        for (int i = 0; i < levels.length; i++) {
            band.level = levels[i];
            band.counter = 0;
            Recorder a = new Recorder();
            Recorder b = new Recorder();
            band.update(0, a, b);
            assertEquals(sample * expected[i][0], a.written.get(0), 1e-6F);
            assertEquals(sample * expected[i][1], b.written.get(0), 1e-6F);
        }
    }

    @Test
    void aSubbandWithoutAllocationReadsAndWritesNothingButStillCountsItsSamples() {
        BitReader in = bits(4, 0, 8, 0xFF);
        CurveSampler2 checksum = new CurveSampler2();
        SplineCurve band = decode(new SplineCurve(0), checksum, in);
        assertEquals(0, band.enabled);
        // only the allocation was read
        assertEquals(4, in.getPosition());
        Recorder a = new Recorder();
        assertFalse(band.update(0, a, a));
        assertFalse(band.update(1, a, a));
        assertTrue(band.update(2, a, a));
        assertTrue(a.written.isEmpty());
    }

    @Test
    void theAllocationSelectorAndKindGoIntoTheFramesCheckSum() {
        CurveSampler2 checksum = new CurveSampler2();
        decode(new SplineCurve(0), checksum, bits(4, 3, 2, 2, 2, 1, 6, 5, 6, 10, 6, 11, 4, 0, 4, 0, 4, 0));
        CurveSampler2 expected = new CurveSampler2();
        expected.advanceIndex(3, 4);
        expected.advanceIndex(2, 2);
        expected.advanceIndex(1, 2);
        assertEquals(expected.checksum(), checksum.checksum());
    }
}
