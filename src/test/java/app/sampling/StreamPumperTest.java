package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class StreamPumperTest {

    @Test
    void theThreadItStartsCopiesEachByteAsACharUntilTheEnd() throws Exception {
        StringBuffer buffer = new StringBuffer();
        StreamPumper pumper = new StreamPumper(buffer, new ByteArrayInputStream(new byte[] {'a', 'b', 'c', (byte) 0xE9}));
        pumper.join(5000);
        assertEquals("abc\u00e9", buffer.toString());
    }
}
