package app2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Stream compression chosen by the id that storage writes before the data. */
class StreamCodecTest {

    private static byte[] roundTrip(StreamCodec codec, byte[] data, ByteArrayOutputStream stored) throws Exception {
        try (OutputStream out = codec.wrapOutput(stored)) {
            out.write(data);
        }
        try (InputStream in = StreamCodec.forId(codec.getCodecId()).wrapInput(new ByteArrayInputStream(stored.toByteArray()))) {
            return in.readAllBytes();
        }
    }

    @Test
    void eachCodecGivesBackWhatWasWritten() throws Exception {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        assertArrayEquals(abc, roundTrip(StreamCodec.GZIP, abc, gzip));
        assertNotEquals(3, gzip.size(), "compressed form differs from the plain bytes");
        assertArrayEquals(abc, roundTrip(StreamCodec.DEFLATE, abc, new ByteArrayOutputStream()));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        assertArrayEquals(abc, roundTrip(StreamCodec.PLAIN, abc, plain));
        assertArrayEquals(abc, plain.toByteArray());
    }

    @Test
    void onlyTheThreeIdsAreKnown() {
        assertSame(StreamCodec.GZIP, StreamCodec.forId(1));
        assertTrue(StreamCodec.hasCodec(3));
        assertNull(StreamCodec.forId(9));
        assertFalse(StreamCodec.hasCodec(0));
    }
}
