package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.curve16.FlatItem;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class FlatItemArrayCodecTest {

    @Test
    void twoItemsGoOutAsAShortCountThenEachItemAndComeBackEqual() throws Exception {
        FlatItemArrayCodec codec = new FlatItemArrayCodec();
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, new FlatItem[] {new FlatItem(5, (byte) 3, (short) 2, null), null});

        assertEquals(2, buf.getShort(0));
        FlatItem[] items = codec.decode(buf);
        assertEquals(2, items.length);
        assertEquals(5, items[0].getLength());
        assertEquals(3, items[0].getFlag());
        assertEquals(2, items[0].getDamage());
        // an empty slot is written as id -1 and read back as none
        assertNull(items[1]);
        assertEquals(0, buf.readableBytes());
    }
}
