package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.codec.Curve;

/** The food presets, as a food item reads its properties. */
class CurvePresetsTest {

    @Test
    void aPlainPresetFeedsSixAndSaturatesPointSixWithNoEffects() {
        Curve food = CurvePresets.preset05;
        assertEquals(6, food.getSegments());
        assertEquals(0.6F, food.getTension());
        assertFalse(food.isSmooth());
        assertTrue(food.getSteps().isEmpty());
    }
}
