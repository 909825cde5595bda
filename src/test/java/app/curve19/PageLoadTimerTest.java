package app.curve19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve12.BusEvent;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.curve9.PageLoadEvent;
import setting.GameState;

class PageLoadTimerTest {

    @TempDir
    Path dir;

    @Test
    void recordsOnlySuccessfulLoadsPostedOnTheBus() {
        ClientState client = Clients.start(GameState.FULL, dir);
        PageLoadTimer timer = new PageLoadTimer();
        timer.register();
        client.getEventBus().post(new BusEvent(new PageLoadEvent(3, 0)));
        client.getEventBus().post(new BusEvent(new PageLoadEvent(4, 1)));
        assertTrue(timer.getAgeMillis(3) < 1000);
        assertEquals(Integer.MAX_VALUE, timer.getAgeMillis(4));
    }

    @Test
    void pageMinusOneIsAlwaysFresh() {
        assertEquals(0, new PageLoadTimer().getAgeMillis(-1));
    }
}
