package app7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.curve20.ClientState;
import app.curve20.Clients;
import config.model.Visibility;
import feature.Option;
import setting.GameState;

/** The index module of a client that runs limited, as the start adds it. */
class IndexTableTest {

    @TempDir
    Path dir;

    @Test
    void itsSoundIsOffByDefaultSoSwitchingAModuleStaysSilent() {
        ClientState client = Clients.start(GameState.LIMITED, dir);
        assertFalse(client.getModules().getModule(IndexTable.class).getBoolean("Sound"));
        new Option(Visibility.PRIMARY, "Probe", "Switched.") {
        }.setEnabled(true);
        assertEquals("", Clients.printed.toString());
    }
}
