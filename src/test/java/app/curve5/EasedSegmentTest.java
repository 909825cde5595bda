package app.curve5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve17.RouteModel;
import shapes.Trend;

class EasedSegmentTest {

    @Test
    void aGrowingBorderEasesFromItsStartToItsEndOverTheDuration() {
        RouteModel border = new RouteModel();
        border.setRamp(10.0, 20.0, 1000L);
        assertEquals(Trend.UP, border.getRange());
        assertEquals(20.0, border.getTargetValue());
        // the size has moved on as far as the time gone by: a tenth of a unit a millisecond
        long remaining = border.getDuration();
        double size = border.getSpacing();
        assertTrue(remaining > 0 && remaining <= 1000, "remaining " + remaining);
        assertEquals(10.0 + 10.0 * (1000 - remaining) / 1000.0, size, 0.05);
    }

    @Test
    void aShrinkingBorderTrendsDownAndTurnsStaticWhenDone() throws InterruptedException {
        RouteModel border = new RouteModel();
        border.setRamp(20.0, 10.0, 5L);
        assertEquals(Trend.DOWN, border.getRange());
        Thread.sleep(20L);
        assertEquals(10.0, border.getSpacing());
        assertTrue(border.getDuration() < 0);
        border.normalizeProfile();
        assertEquals(Trend.STEADY, border.getRange());
        assertEquals(0L, border.getDuration());
        assertEquals(10.0, border.getSpacing());
    }
}
