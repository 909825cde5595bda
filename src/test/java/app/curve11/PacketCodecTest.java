package app.curve11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import aac.spectrum.PacketType;
import app.pathing.Coordinate;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class PacketCodecTest {

    private final PacketCodec codec = new PacketCodec();

    @Test
    void typeTwoAtIndexFiveIsHeader0x45AndReadsBackEqual() throws Exception {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, new Coordinate(5, PacketType.FLOAT, 1.5F));
        assertEquals(0x45, buf.getByte(0));
        assertEquals(5, buf.readableBytes());

        Coordinate read = (Coordinate) codec.decode(buf);
        assertEquals(5, read.index());
        assertEquals(PacketType.FLOAT, read.type());
        assertEquals(1.5F, read.payload());
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void theIndexKeepsItsLowFiveBitsAndHighTypeIdsSurviveTheSignedRead() throws Exception {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, new Coordinate(33, PacketType.BOOLEAN, true));
        // type 4 in the top three bits reads back as a negative byte
        assertEquals((byte) 0x81, buf.getByte(0));
        Coordinate read = (Coordinate) codec.decode(buf);
        assertEquals(1, read.index());
        assertEquals(PacketType.BOOLEAN, read.type());
        assertEquals(true, read.payload());
    }

    @Test
    void header127IsAnEmptySlot() throws Exception {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(127);
        assertNull(codec.decode(buf));
        assertEquals(0, buf.readableBytes());
    }
}
