package app.curve15;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import app.curve14.BitReader;
import app.curve20.Section;

class IcsInfoTest {

    /** Bits written high bit first, as the header holds them. */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int current;
    private int used;

    private IcsInfoTest bits(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            current = current << 1 | (value >>> i & 1);
            if (++used == 8) {
                bytes.write(current);
                current = 0;
                used = 0;
            }
        }
        return this;
    }

    private BitReader stream() {
        while (used != 0) {
            bits(0, 1);
        }
        return new BitReader(bytes.toByteArray());
    }

    /** One program: a channel pair in front, one low-frequency channel, and the comment "hi". */
    private void program() {
        bits(3, 4).bits(1, 2).bits(4, 4).bits(1, 4).bits(0, 4).bits(0, 4).bits(1, 2).bits(0, 3).bits(0, 4);
        bits(0, 1).bits(0, 1).bits(0, 1);
        bits(1, 1).bits(0, 4).bits(0, 4);
        while (used != 0) {
            bits(0, 1);
        }
        bits(2, 8).bits('h', 8).bits('i', 8);
    }

    @Test
    void aStreamBeginningWithAdifIsReadUpToItsFirstProgram() throws Exception {
        bits(0x41444946, 32).bits(1, 1);
        for (int i = 0; i < 9; i++) {
            bits(i, 8);
        }
        bits(0, 1).bits(0, 1).bits(0, 1).bits(128000, 23).bits(0, 4).bits(0xFFFFF, 20);
        program();
        BitReader in = stream();

        assertTrue(IcsInfo.hasSyncWord(in));
        Section first = IcsInfo.read(in).getFirstSection();
        assertEquals(3, first.getTag());
        assertEquals(1, first.getObjectType());
        assertEquals(4, first.getFrequencyIndex());
        assertEquals(3, first.getChannelCount());
        assertArrayEquals("hi".getBytes(StandardCharsets.US_ASCII), first.getComment());
    }

    @Test
    void aVariableRateStreamHasNoBufferFullnessAndAnotherStreamNoSyncWord() throws Exception {
        bits(0x41444946, 32).bits(0, 1).bits(0, 1).bits(0, 1).bits(1, 1).bits(64000, 23).bits(0, 4);
        program();
        assertEquals(3, IcsInfo.read(stream()).getFirstSection().getChannelCount());

        assertFalse(IcsInfo.hasSyncWord(new BitReader("ADTS".getBytes(StandardCharsets.US_ASCII))));
    }
}
