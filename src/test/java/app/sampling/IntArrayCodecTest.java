package app.sampling;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** The int-array kind of a message value, as the message kinds hold it. */
class IntArrayCodecTest {

    @Test
    void anArrayGoesAsItsLengthThenEachValueAndReadsBackTheSame() throws Exception {
        ByteBuf buf = Unpooled.buffer();
        Keys.ITEMS.encode(buf, new int[] {1, 2, 300});
        // length 3, 1, 2, then 300 in two seven-bit groups
        assertEquals(5, buf.readableBytes());
        assertEquals(3, buf.getByte(0));
        assertArrayEquals(new int[] {1, 2, 300}, (int[]) Keys.ITEMS.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void aLengthAboveTheReadableBytesIsRefused() {
        ByteBuf buf = Unpooled.buffer();
        // 1000 in two seven-bit groups, then a single byte
        buf.writeByte(0xE8).writeByte(0x07).writeByte(1);
        assertThrows(IllegalArgumentException.class, () -> Keys.ITEMS.decode(buf));
    }
}
