package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.audio.resample.Canvas;
import app.geometry.EventHandler;
import app.sampling.TickEvent;

class ClientStateTest {

    @Test
    void mainRunsTheGivenTicksAndEnds() {
        Clients.record();
        ClientState.main(new String[] {"3"});
        assertTrue(Clients.printed.toString().contains("Ran 3 ticks"));
    }

    static class Everything {

        final List<Object> events = new ArrayList<>();

        @EventHandler
        void on(Object event) {
            events.add(event);
        }
    }

    @Test
    void eachTickMovesGameTimeOnAndPostsATickThenAFrame(@TempDir Path dir) {
        ClientState client = Clients.start(setting.GameState.FULL, dir);
        Everything everything = new Everything();
        client.getEventBus().register(everything);
        client.run(3);
        assertEquals(150, client.getTimer().getTime());
        assertEquals(6, everything.events.size());
        for (int i = 0; i < 6; i++) {
            assertTrue(everything.events.get(i) instanceof TickEvent == (i % 2 == 0));
            assertTrue(everything.events.get(i) instanceof Canvas == (i % 2 == 1));
        }
    }

    static class Recorder {

        final List<Object> events = new ArrayList<>();

        @EventHandler
        private void onTick(TickEvent event) {
            events.add(event);
        }

        @EventHandler
        void onAny(Object event) {
            events.add("any");
        }

        void notAHandler(Canvas frame) {
            events.add(frame);
        }
    }

    @Test
    void postReachesOnlyHandlersWhoseParameterTakesTheEvent() {
        EventBus bus = new EventBus();
        Recorder recorder = new Recorder();
        bus.subscribe(recorder);
        bus.register(recorder);
        bus.post(new Canvas());
        assertEquals(List.of("any"), recorder.events);
        bus.unregister(recorder);
        bus.post(new TickEvent());
        assertEquals(1, recorder.events.size());
    }
}
