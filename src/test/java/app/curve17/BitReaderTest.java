package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.sourceforge.jaad.aac.AACException;

class BitReaderTest {

    /** A window loaded with count bits read from the bytes, first bit highest. */
    private static BitReader loaded(int count, int... bytes) throws AACException {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        BitReader window = new BitReader();
        window.load(count, new app.curve14.BitReader(data));
        return window;
    }

    @Test
    void bitsComeOutFirstReadFirstAndPeekingTakesNone() throws AACException {
        BitReader window = loaded(8, 0b10110000);
        assertEquals(1, window.readBit());
        assertEquals(0, window.readBit());
        assertEquals(1, window.readBit());
        assertEquals(0b10, window.readBits(2));
        assertEquals(5, window.getBitCount());
        assertEquals(0b10, window.peekBits(2));
        assertEquals(3, window.getBitCount());
    }

    @Test
    void aWindowOfMoreThan32BitsReadsAcrossItsTwoHalves() throws AACException {
        BitReader window = loaded(40, 0xAB, 0xF0, 0x0F, 0xFF, 0x01);
        assertEquals(0xABF, window.readBits(12));
        assertEquals(0xAB, window.peekBits(8));
        assertEquals(0xF00FFF01, window.readBits(32));
        assertEquals(0xF00F, window.peekBits(16));
        assertEquals(16, window.getBitCount());
    }

    @Test
    void copyingAppendsTheOtherBitsAboveAndRefillingReversesTheOrder() throws AACException {
        BitReader window = loaded(3, 0b10100000);
        window.copyFrom(loaded(4, 0b01100000));
        assertEquals(7, window.getBitCount());
        assertEquals(0b0110101, window.readBits(7));
        window.refill();
        assertEquals(0b1010110, window.readBits(7));
    }

    @Test
    void copyingOntoAnEmptyOrFullLowHalfOrFromALongWindowKeepsEveryBit() throws AACException {
        BitReader empty = new BitReader();
        empty.copyFrom(loaded(40, 0x01, 0x00, 0x00, 0x00, 0xFF));
        assertEquals(0x01, empty.readBits(8));
        BitReader full = loaded(32, 0x12, 0x34, 0x56, 0x78);
        full.copyFrom(loaded(8, 0xAB));
        assertEquals(0xAB, full.peekBits(8));
        assertEquals(0x12345678, full.readBits(32));
        BitReader shortOne = loaded(8, 0x5A);
        shortOne.copyFrom(loaded(40, 0x01, 0x80, 0x00, 0x00, 0x00));
        assertEquals(0x0180, shortOne.readBits(16));
    }

    @Test
    void takingMoreBitsThanHeldGivesMinusOneAndEmptiesTheWindow() throws AACException {
        BitReader window = loaded(2, 0b11000000);
        assertEquals(-1, window.peekBits(3));
        assertEquals(0, window.getBitCount());
        assertEquals(-1, window.readBit());
        assertFalse(window.consumeBits(1));
        assertTrue(loaded(2, 0).consumeBits(2));
    }
}
