package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.OptionalInt;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import app.render2.Category;
import app.text.StringTextComponent;

/** The input key descriptors: made per key and found by name. */
class FormatCodeTest {

    private final AtomicInteger made = new AtomicInteger();

    /** A kind of input whose codes read as "name#code", counting each text it makes. */
    private final Category keys = new Category((code, name) -> {
        made.incrementAndGet();
        return new StringTextComponent(name + "#" + code);
    });

    @Test
    void aKeyIsFoundByItsNameAndItsTextIsMadeOnceWhenFirstAskedFor() {
        FormatCode five = new FormatCode("key.keypad.5", keys, 325, null);
        assertSame(five, FormatCode.BY_NAME.get("key.keypad.5"));
        assertEquals(0, made.get());
        assertEquals("key.keypad.5#325", five.getComponent().getString());
        assertEquals("key.keypad.5#325", five.getComponent().getString());
        assertEquals(1, made.get());
    }

    @Test
    void theDigitKeysOfBothRowsGiveTheirDigitAndOtherCodesNone() {
        assertEquals(OptionalInt.of(5), new FormatCode("key.keyboard.5", keys, 53, null).getDigitValue());
        assertEquals(OptionalInt.of(9), new FormatCode("key.keypad.9", keys, 329, null).getDigitValue());
        assertEquals(OptionalInt.of(0), new FormatCode("key.keypad.0", keys, 320, null).getDigitValue());
        assertFalse(new FormatCode("key.keyboard.a", keys, 65, null).getDigitValue().isPresent());
        assertFalse(new FormatCode("key.keypad.add", keys, 330, null).getDigitValue().isPresent());
    }
}
