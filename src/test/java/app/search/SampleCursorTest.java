package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve8.ClockedSource;
import app.curve20.Timer;

/** The switchable profiler, built from a timer's time and tick count as the client builds it. */
class SampleCursorTest {

    @Test
    void openingRecordsFromTheSourcesAndResetGoesBackToIdle() {
        Timer timer = new Timer(1f);
        SampleCursor profiler = new SampleCursor(timer::getTime, () -> (int) (timer.getTime() / Timer.TICK_MILLIS));
        assertFalse(profiler.isActive());

        timer.tick();
        profiler.open();
        assertTrue(profiler.isActive());
        timer.tick();
        profiler.getChannel().log("frame");
        assertEquals("2 100 frame", ((ClockedSource) profiler.getChannel()).getLines().get(0));
        assertEquals(50L, ((ClockedSource) profiler.getChannel()).getPath().getStart());

        profiler.reset();
        assertFalse(profiler.isActive());
    }

    @Test
    void eachOpeningStartsANewRecording() {
        SampleCursor profiler = new SampleCursor(() -> 0L, () -> 0);
        profiler.open();
        Object first = profiler.getChannel();
        profiler.open();
        assertNotSame(first, profiler.getChannel());
    }
}
