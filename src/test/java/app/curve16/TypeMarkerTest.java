package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve20.Clients;
import config.model.Visibility;
import feature.Option;
import setting.GameState;

class TypeMarkerTest {

    private static final String WARNING = "This mod is still in development. Be careful!";

    @TempDir
    Path dir;

    @TypeMarker
    static class Unfinished extends Option {
        Unfinished() {
            super(Visibility.PRIMARY, "Unfinished", "Still being made.");
        }
    }

    static class Finished extends Option {
        Finished() {
            super(Visibility.PRIMARY, "Finished", "Done.");
        }
    }

    private static int warnings() {
        String printed = Clients.printed.toString();
        int count = 0;
        for (int at = printed.indexOf(WARNING); at >= 0; at = printed.indexOf(WARNING, at + 1)) {
            count++;
        }
        return count;
    }

    @Test
    void aMarkedModuleWarnsOnceWhenSwitchedOnHoweverOftenAndAnUnmarkedOneNever() {
        Clients.start(GameState.FULL, dir);
        Unfinished module = new Unfinished();
        module.setEnabled(true);
        module.setEnabled(false);
        module.setEnabled(true);
        new Unfinished().setEnabled(true);
        assertEquals(1, warnings());
        new Finished().setEnabled(true);
        assertEquals(1, warnings());
    }
}
