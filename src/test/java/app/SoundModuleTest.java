package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve20.ClientState;
import app.curve20.Clients;
import app7.IndexTable;
import setting.GameState;

class SoundModuleTest {

    @TempDir
    Path dir;

    private static String printed() {
        return Clients.printed.toString().replace("\r", "");
    }

    @Test
    void withSoundOnAFullClientPlaysTheSwitchSoundOfAnyModule() {
        ClientState client = Clients.start(GameState.FULL, dir);
        IndexTable other = client.getModules().getModule(IndexTable.class);
        other.setEnabled(true);
        other.setEnabled(false);
        assertEquals("", printed());

        client.getModules().getModule(SoundModule.class).setBoolean("Sound", true);
        other.setEnabled(true);
        other.setEnabled(false);
        assertEquals("sound: activate\nsound: deactivate\n", printed());
    }

    @Test
    void aLimitedClientDoesNotPlayTheModulesSound() {
        ClientState client = Clients.start(GameState.LIMITED, dir);
        client.getModules().getModule(SoundModule.class).setBoolean("Sound", true);
        client.getModules().getModule(IndexTable.class).setEnabled(true);
        assertEquals("", printed());
    }
}
