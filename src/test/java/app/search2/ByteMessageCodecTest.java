package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import app.pathing.Slot4;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class ByteMessageCodecTest {

    /** A list message of entries known to both ends, each written as its number, with 0 at the end. */
    private static final class EntryListCodec extends ByteMessageCodec {
        private final List<Slot4> known;

        EntryListCodec(List<Slot4> known) {
            this.known = known;
        }

        @Override
        public Keys<Slot4> newCodec() {
            return new Keys<Slot4>("entry") {
                @Override
                public Object decode(ByteBuf buf) {
                    int n = buf.readInt();
                    return n == 0 ? null : known.get(n - 1);
                }

                @Override
                public void encode(ByteBuf buf, Object value) {
                    buf.writeInt(known.indexOf(value) + 1);
                }
            };
        }

        @Override
        public void finish(Keys<Slot4> codec, ByteBuf out) {
            out.writeInt(0);
        }
    }

    @Test
    void aListIsWrittenThenReadBackInOrder() throws Exception {
        Slot4 a = new Slot4();
        Slot4 b = new Slot4();
        EntryListCodec codec = new EntryListCodec(List.of(a, b));
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, List.of(b, a, b));
        assertEquals(16, buf.readableBytes());
        assertEquals(List.of(b, a, b), codec.decode(buf));
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void anEmptyListIsOnlyTheEndAndANonListIsRefused() throws Exception {
        EntryListCodec codec = new EntryListCodec(List.of());
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, List.of());
        assertEquals(4, buf.readableBytes());
        assertEquals(List.of(), codec.decode(buf));
        assertThrows(ClassCastException.class, () -> codec.encode(Unpooled.buffer(), "not a list"));
    }
}
