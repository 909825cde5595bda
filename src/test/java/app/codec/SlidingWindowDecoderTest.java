package app.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SlidingWindowDecoderTest {

    @Test
    void readsGoOnAcrossBytesAndTheRawReadGivesTheMaskedBit() {
        SlidingWindowDecoder window = new SlidingWindowDecoder();
        window.writeBitFlags(0x0F);
        window.writeBitFlags(0xF8);
        assertEquals(0x0, window.decodeBytes(4));
        assertEquals(0xFF, window.decodeBytes(8));
        // the raw entry keeps the bit's weight in its byte
        assertEquals(0x08, window.readWindowByte());
        assertEquals(0x0, window.decodeBytes(3));
        assertEquals(16, window.getTotalCount());
    }

    @Test
    void skippingStepsTheReadBackAndTakesTheCountOff() {
        SlidingWindowDecoder window = new SlidingWindowDecoder();
        window.writeBitFlags(0xC3);
        window.writeBitFlags(0x81);
        assertEquals(0xC381, window.decodeBytes(16));
        window.skipBytes(8);
        assertEquals(0x81, window.decodeBytes(8));
        window.skipWindow(2);
        assertEquals(0xC3, window.decodeBytes(8));
        // 16 read, 8 skipped back, 8 read, 16 skipped back, 8 read
        assertEquals(8, window.getTotalCount());
    }

    @Test
    void theWindowWrapsRoundAfterThirtyTwoThousandSevenHundredSixtyEightBits() {
        SlidingWindowDecoder window = new SlidingWindowDecoder();
        for (int i = 0; i < 4096; i++) {
            window.writeBitFlags(i == 4095 ? 0x01 : 0x00);
        }
        // the write position is back at the start: this byte overwrites the first one
        window.writeBitFlags(0xFF);
        assertEquals(0xFF, window.decodeBytes(8));
        window.skipBytes(16);
        // a read across the end: the window's last byte, then the new first one
        assertEquals(0x01FF, window.decodeBytes(16));
    }
}
