package app.sampling;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve.DrawContext;
import app.curve.fit.Context;
import app.curve11.MovingEntity;
import app.curve20.ClientState;
import app.curve20.Clients;
import app7.PageTask;
import setting.GameState;

class MusicTickerTest {

    @TempDir
    Path dir;

    private static boolean playing(String name) {
        return Context.getInstance().cache().getPlaying().stream()
            .anyMatch(sound -> sound instanceof MovingEntity && ((MovingEntity) sound).getEvent().getName().equals(name));
    }

    @Test
    void theClientStartsTheWantedMusicOnTheTickAfterItsDelayRunsOut() {
        ClientState client = Clients.start(GameState.FULL, dir);
        PageTask before = Context.getInstance().nextTask();
        Context.getInstance().setMusic(new PageTask(new DrawContext("music.cave"), 0, 3, true));
        try {
            client.run(3);
            assertFalse(playing("music.cave"));
            client.run(1);
            assertTrue(playing("music.cave"));
        } finally {
            Context.getInstance().setMusic(before);
        }
    }
}
