package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.MoveState;
import app.codec.Curve;
import app.curve6.ActionResult;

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

    @Test
    void aMeatPresetGivesItsEffectForSixHundredTicksAtAChanceOfPointThree() {
        Curve food = CurvePresets.preset08;
        assertEquals(2, food.getSegments());
        assertTrue(food.isSmooth());
        assertEquals(1, food.getSteps().size());
        Curve.Step step = food.getSteps().get(0);
        assertEquals(0.3F, step.chance);
        ActionResult effect = (ActionResult) step.effect;
        assertSame(MoveState.LEFT, effect.getEffect());
        assertEquals(600, effect.getDuration());
        assertEquals(0, effect.getAmplifier());
    }

    @Test
    void theFlagsOfThePresetsStandApart() {
        assertTrue(CurvePresets.preset19.isFast());
        assertFalse(CurvePresets.preset19.isMirror());
        assertTrue(CurvePresets.preset09.isMirror());
        assertFalse(CurvePresets.preset09.isFast());
        assertEquals(4, CurvePresets.preset20.getSteps().size());
    }
}
