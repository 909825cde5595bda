package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.MoveState;
import app.curve16.FlatItem;
import app.curve18.DataStream;
import app.render3.CompoundTag;
import app5.Event;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class PacketsTest {

    @Test
    void anEffectPacketKeepsItsFieldsThroughTheStreamWithTheDurationCapped() throws Exception {
        PacketData sent = new PacketData(42, new ActionResult(MoveState.SLOW, 40000, 2, true, false, true));
        assertEquals(32767, sent.getAmount());
        assertTrue(sent.isLimited());

        DataStream stream = new DataStream();
        sent.flush(stream);
        PacketData read = new PacketData();
        read.write(new DataStream(stream.toByteArray()));

        assertEquals(42, read.getId());
        assertEquals((byte) Event.getId(MoveState.SLOW), read.getTypeId());
        assertEquals(2, read.getLevel());
        assertEquals(32767, read.getAmount());
        assertTrue(read.hasFirstFlag());
        assertFalse(read.hasSecondFlag());
        assertTrue(read.hasThirdFlag());
    }

    @Test
    void aShortEffectIsNotLimitedAndTheLevelKeepsItsLowByte() {
        PacketData packet = new PacketData(1, new ActionResult(MoveState.SLOW, 600, 300));
        assertEquals(600, packet.getAmount());
        assertFalse(packet.isLimited());
        assertEquals((byte) 44, packet.getLevel());
    }

    @Test
    void anItemArrayIsItsCountAsAShortThenEachItem() throws Exception {
        ItemArrayCodec codec = new ItemArrayCodec();
        FlatItem[] items = {new FlatItem(5, (byte) 3, (short) 0, new CompoundTag()), new FlatItem(7, (byte) 1, (short) 9, new CompoundTag())};
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, items);
        assertEquals(2, buf.getShort(0));

        FlatItem[] read = (FlatItem[]) codec.decode(buf);
        assertEquals(2, read.length);
        assertEquals(7, read[1].getLength());
        assertEquals(1, read[1].getFlag());
        assertEquals(9, read[1].getDamage());
        assertEquals(0, buf.readableBytes());
    }
}
