package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import app.curve18.DataStream;
import app.text.ITextComponent;
import app.text.StringTextComponent;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** The double codec on a byte buffer and the optional text component codec on a data stream. */
class CodecsTest {

    @Test
    void aDoubleTakesEightBytesAndComesBackAndNumbersAndFlagsConvert() throws Exception {
        DoubleCodec codec = new DoubleCodec();
        ByteBuf buf = Unpooled.buffer();
        codec.write(buf, 2.5);
        assertEquals(8, buf.readableBytes());
        assertEquals(2.5, codec.read(buf));
        assertEquals(1.0, codec.convert(true));
        assertEquals(0.0, codec.convert(false));
        assertEquals(3.0, codec.convert(3));
        assertThrows(ClassCastException.class, () -> codec.convert("3"));
    }

    @Test
    void anOptionalComponentIsAPresenceFlagThenTheComponent() {
        OptionalComponentCodec codec = new OptionalComponentCodec();
        DataStream stream = new DataStream();
        codec.store(stream, Optional.empty());
        assertEquals(1, stream.readableBytes());
        assertFalse(stream.readBoolean());

        codec.store(stream, Optional.of(new StringTextComponent("label")));
        @SuppressWarnings("unchecked")
        Optional<ITextComponent> back = (Optional<ITextComponent>) codec.load(stream);
        assertEquals("label", back.get().getString());
        assertEquals(Optional.empty(), codec.load(new DataStream(new byte[] {0})));
    }
}
