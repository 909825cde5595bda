package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.SoundModule;
import app7.IndexTable;
import setting.GameState;

class ModulesTest {

    @TempDir
    Path dir;

    private JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("modules.json"))).getAsJsonObject();
    }

    @Test
    void eachSwitchSavesEveryModuleSwitchedSoFarUnderItsName() throws Exception {
        ClientState client = Clients.start(GameState.FULL, dir);
        client.getModules().getModule(SoundModule.class).setEnabled(true);
        JsonObject sounds = saved().getAsJsonObject("Sounds");
        assertTrue(sounds.get("enabled").getAsBoolean());
        assertEquals("Sounds", sounds.get("name").getAsString());

        client.getModules().getModule(IndexTable.class).setEnabled(true);
        client.getModules().getModule(SoundModule.class).setEnabled(false);
        JsonObject both = saved();
        assertFalse(both.getAsJsonObject("Sounds").get("enabled").getAsBoolean());
        assertTrue(both.getAsJsonObject("Index").get("enabled").getAsBoolean());
    }

    @Test
    void theNextStartGivesEachModuleWhatWasSavedAndKeepsTheOthersOnSave() throws Exception {
        ClientState first = Clients.start(GameState.FULL, dir);
        first.getModules().getModule(SoundModule.class).setBoolean("Sound", true);
        first.getModules().getModule(SoundModule.class).setEnabled(true);
        first.getModules().getModule(IndexTable.class).setEnabled(true);

        ClientState next = Clients.start(GameState.FULL, dir);
        SoundModule sounds = next.getModules().getModule(SoundModule.class);
        assertTrue(sounds.enabled);
        assertTrue(sounds.getBoolean("Sound"));
        sounds.setEnabled(false);
        assertTrue(saved().getAsJsonObject("Index").get("enabled").getAsBoolean());
    }
}
