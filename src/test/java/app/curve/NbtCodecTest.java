package app.curve;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.render3.CompoundTag;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

class NbtCodecTest {

    private final NbtCodec codec = new NbtCodec();

    /** A compound tag of one string entry, name = "spire", as it comes over the wire. */
    private static byte[] named() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(10);
        out.writeInt(1);
        out.writeByte(1);
        out.writeUTF("name");
        out.writeUTF("spire");
        return bytes.toByteArray();
    }

    @Test
    void aTagReadFromTheBufferIsWrittenBackTheSame() throws Exception {
        CompoundTag tag = codec.decodeTag(Unpooled.wrappedBuffer(named()));
        assertEquals(Map.of("name", "spire"), tag.getBoxedValue());

        ByteBuf out = Unpooled.buffer();
        codec.encode(out, tag);
        assertArrayEquals(named(), ByteBufUtil.getBytes(out));
        assertEquals(tag, codec.decode(out));
    }

    @Test
    void noTagIsOneZeroByteAndReadsBackAsNone() throws Exception {
        ByteBuf out = Unpooled.buffer();
        codec.encode(out, null);
        assertArrayEquals(new byte[] {0}, ByteBufUtil.getBytes(out));
        assertNull(codec.decode(out));
        assertEquals(0, out.readableBytes());
    }

    @Test
    void moreThanTwoMebibytesInTheBufferAreRefused() {
        ByteBuf big = Unpooled.wrappedBuffer(new byte[2 * 1024 * 1024 + 1]);
        assertThrows(IllegalArgumentException.class, () -> codec.decode(big));
        assertEquals(0, big.readerIndex());
    }
}
