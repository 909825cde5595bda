package app.curve8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import app.curve19.Keys;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

class FloatCodecTest {

    @Test
    void theFloatKindWritesFourBytesAndReadsThemBack() throws Exception {
        ByteBuf buf = Unpooled.buffer();
        Keys.FLOAT.encode(buf, 1.5F);
        assertEquals(4, buf.readableBytes());
        assertEquals(1.5F, Keys.FLOAT.decode(buf));
    }

    @Test
    void numbersAndFlagsAreTakenAsFloatsAndOtherValuesAreRefused() {
        assertEquals(1.0F, Keys.FLOAT.normalize(true));
        assertEquals(3.0F, Keys.FLOAT.normalize(3));
        assertNull(Keys.FLOAT.normalize(null));
        assertThrows(ClassCastException.class, () -> Keys.FLOAT.normalize("1.5"));
    }
}
