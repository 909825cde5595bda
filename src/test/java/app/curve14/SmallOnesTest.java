package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.pathing.PackedVec3i;

class SmallOnesTest {

    @Test
    void aBoldGlyphAdvancesByItsBaseAndTheExtraOfOne() {
        ValueSource advance = () -> 2.5F;
        assertEquals(3.5F, advance.getAdjustedValue(true));
        assertEquals(2.5F, advance.getAdjustedValue(false));
    }

    @Test
    void theEmptyCursorIsOneSharedHandlerThatHoldsNothing() {
        ArrayCursor<String> cursor = ArrayCursor.empty();
        assertSame(cursor, ArrayCursor.<Integer>empty());
        cursor.handle(PackedVec3i.ZERO, "scheduled", 5);
        assertFalse(cursor.test(PackedVec3i.ZERO, "scheduled"));
        assertFalse(cursor.verify(PackedVec3i.ZERO, "scheduled"));
    }
}
