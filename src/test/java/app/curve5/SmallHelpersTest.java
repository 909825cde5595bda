package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app.audio.resample.MoveState;
import app.audio.resample.MoveStates;
import app.geom.ItemRenderer;

class SmallHelpersTest {

    @Test
    void fifteenBitsBecomeThreeLettersAndTheAllOnesWordBecomesMinusOne() {
        assertEquals("```", SignalRenderer.toLetters(0));
        assertEquals("aaa", SignalRenderer.toLetters(0x421));
        // bits above the low 15 are dropped
        assertEquals("aaa", SignalRenderer.toLetters(0x8421));
        assertEquals(-1L, SignalRenderer.sentinelToNegative(0xFFFFFFFFL));
        assertEquals(0xFFFFFFFEL, SignalRenderer.sentinelToNegative(0xFFFFFFFEL));
    }

    @Test
    void aRandomStageIsIdleTwoTimesInFiveAndTheSameForTheSameSeed() {
        CurveFlattener2 stage = new CurveFlattener2();
        List<MoveState> first = new ArrayList<>();
        Random random = new Random(42);
        int idle = 0;
        for (int i = 0; i < 1000; i++) {
            stage.randomizeStage(random);
            first.add(stage.stage);
            if (stage.stage == MoveStates.IDLE) {
                idle++;
            }
        }
        assertTrue(idle > 350 && idle < 450, "idle " + idle);
        assertTrue(first.contains(MoveStates.FALL) && first.contains(MoveStates.HOLD) && first.contains(MoveStates.RISE));
        random = new Random(42);
        for (MoveState expected : first) {
            stage.randomizeStage(random);
            assertEquals(expected, stage.stage);
        }
    }

    @Test
    void aStatusBarInterpolatesAndIsActiveWhileItsProviderIsEnabled() {
        ItemRenderer texture = new ItemRenderer("status", 0x0DE1, 1);
        CurveShape bar = new CurveShape(null, "status", 0, 0, 100, 10, texture);
        assertTrue(bar.isInterpolating());
        bar.update(200, 20);
        assertFalse(bar.isActive());
        assertEquals(200, bar.getWidth());
        texture.setAlpha(true);
        bar.update(200, 20);
        assertTrue(bar.isActive());
    }
}
