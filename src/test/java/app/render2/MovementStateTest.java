package app.render2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.DataStream;

/** The movement input packet, written to the stream and read back as the connection does. */
class MovementStateTest {

    @Test
    void twoFloatsAndAFlagsByteGoOutAndComeBackEqual() throws Exception {
        DataStream out = new DataStream();
        new MovementState(0.5F, -1.0F, true, false).flush(out);
        byte[] bytes = out.toByteArray();
        assertEquals(9, bytes.length);
        assertEquals(1, bytes[8]);

        MovementState read = new MovementState();
        read.write(new DataStream(bytes));
        assertEquals(0.5F, read.getSpeedX());
        assertEquals(-1.0F, read.getSpeedY());
        assertTrue(read.isOnGround());
        assertFalse(read.isSneaking());

        DataStream sneaking = new DataStream();
        new MovementState(0.0F, 0.0F, false, true).flush(sneaking);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 2}, sneaking.toByteArray());
    }
}
