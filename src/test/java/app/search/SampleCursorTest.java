package app.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve8.ClockedSource;
import app.curve20.ClientState;
import app.curve20.Clients;
import setting.GameState;

/** The client's switchable profiler, built from its timer's time and tick count, which the start opens. */
class SampleCursorTest {

    @Test
    void theStartRunsWithTheProfilerOpenAndItsRecordingCountsTheTicksAndGameTime() {
        Clients.record();
        ClientState.main(new String[] {"3"});
        SampleCursor profiler = ClientState.get().getProfiler();
        assertTrue(profiler.isActive());
        assertEquals(3, profiler.getBuffer().getCount());
        assertEquals(150L, profiler.getBuffer().getLength());
        profiler.getChannel().log("frame");
        // The tick count, then game time in milliseconds.
        assertEquals("3 150 frame", ((ClockedSource) profiler.getChannel()).getLines().get(0));

        profiler.reset();
        assertFalse(profiler.isActive());
    }

    @Test
    void eachOpeningStartsANewRecording(@TempDir Path dir) {
        SampleCursor profiler = Clients.start(GameState.FULL, dir).getProfiler();
        assertFalse(profiler.isActive());
        profiler.open();
        Object first = profiler.getChannel();
        profiler.open();
        assertNotSame(first, profiler.getChannel());
    }
}
