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

/** The client's switchable profiler, built from its timer's time and tick count. */
class SampleCursorTest {

    @Test
    void theClientsProfilerRecordsFromItsOpeningAndResetGoesBackToIdle(@TempDir Path dir) {
        ClientState client = Clients.start(GameState.FULL, dir);
        SampleCursor profiler = client.getProfiler();
        assertFalse(profiler.isActive());

        client.run(1);
        profiler.open();
        assertTrue(profiler.isActive());
        client.run(1);
        profiler.getChannel().log("frame");
        // The tick count, then game time in milliseconds.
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
