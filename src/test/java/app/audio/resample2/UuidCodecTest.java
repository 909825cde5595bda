package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class UuidCodecTest {

    @Test
    void aUuidIsWrittenAsSixteenBytesMostSignificantHalfFirstAndReadBack() throws Exception {
        UUID id = new UUID(0x0102030405060708L, 0x1112131415161718L);
        ByteBuf buf = Unpooled.buffer();
        UuidCodec codec = new UuidCodec();
        codec.write(buf, id);
        assertEquals(16, buf.readableBytes());
        assertEquals(0x0102030405060708L, buf.getLong(0));
        assertEquals(0x1112131415161718L, buf.getLong(8));
        assertEquals(id, codec.read(buf));
        assertEquals(0, buf.readableBytes());
    }
}
