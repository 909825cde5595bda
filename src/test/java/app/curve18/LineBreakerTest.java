package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.BreakType;
import app.audio.resample2.Brush;
import inventory.Facing;

/** The materials' presets, as the builder made them. */
class LineBreakerTest {

    @Test
    void aPlainBuildIsNormalHyphenatedJustifiedAndRaggedOnly() {
        Facing plain = Facing.PRESET_16;
        assertSame(Brush.ROUND, plain.getOwner());
        assertEquals(BreakType.NORMAL, plain.getConfig());
        // the constructor takes kerning, justified, hyphenated, ragged, trimmed, centered in turn
        assertFalse(plain.isEnabled());
        assertTrue(plain.isReadOnly());
        assertTrue(plain.isVisible());
        assertTrue(plain.isLocked());
        assertFalse(plain.isActive());
        assertFalse(plain.isDirty());
    }

    @Test
    void resolveTurnsRaggedOffOnTheBuilderItIsGiven() {
        assertFalse(Facing.PRESET_31.isLocked());
        assertTrue(Facing.PRESET_31.isVisible());
        LineBreaker builder = new LineBreaker(Brush.FAN);
        assertSame(builder, LineBreaker.resolve(builder));
        assertFalse(builder.build().isLocked());
    }
}
