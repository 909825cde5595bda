package feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import app.curve.OptionKind;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.geometry.EventHandler;
import app.sampling.TickEvent;
import app.search2.JsonValue;
import app2.BooleanOption;
import app7.IndexTable;
import config.model.Visibility;
import setting.GameState;

class OptionTest {

    @TempDir
    Path dir;

    static class Probe extends Option {

        int ticks;

        Probe() {
            super(Visibility.PRIMARY, "Probe", "Counts ticks.");
            addOption(new BooleanOption("Loud", "", OptionKind.TOGGLE, false,
                new BooleanOption("Echo", "", OptionKind.TOGGLE, false) {}) {});
        }

        @EventHandler
        void onTick(TickEvent event) {
            ticks++;
        }
    }

    @Test
    void enabledOptionReceivesEventsUntilDisabled() {
        ClientState client = Clients.start(GameState.FULL, dir);
        Probe probe = new Probe();
        client.run(1);
        probe.setEnabled(true);
        client.run(2);
        probe.setEnabled(false);
        client.run(2);
        assertEquals(2, probe.ticks);
    }

    @Test
    void onALimitedClientSwitchingClicksWhenTheIndexModulesSoundIsOn() {
        ClientState client = Clients.start(GameState.LIMITED, dir);
        client.getModules().getModule(IndexTable.class).setBoolean("Sound", true);
        new Probe().setEnabled(true);
        assertEquals("sound: click at pitch 0.7\n", Clients.printed.toString().replace("\r", ""));
    }

    @Test
    void savedConfigLoadsBackAndReportsABadSetting() throws Exception {
        Clients.start(GameState.FULL, dir);
        Probe probe = new Probe();
        probe.setBoolean("Loud", true);
        ((BooleanOption) probe.getOptions().get("Loud")).getChildren().get(0).setValue(true);
        probe.setEnabled(true);
        String saved = Files.readString(dir.resolve("modules.json"));
        Probe loaded = new Probe();
        loaded.loadFrom(new JsonValue(JsonParser.parseString(saved).getAsJsonObject().getAsJsonObject("Probe")));
        assertTrue(loaded.enabled);
        assertTrue(loaded.getBoolean("Loud"));
        assertEquals(true, ((BooleanOption) loaded.getOptions().get("Loud")).getChildren().get(0).getValue());

        loaded.loadFrom(new JsonValue(JsonParser.parseString(
            "{\"options\":[{\"name\":\"Loud\",\"value\":\"yes\"}]}").getAsJsonObject()));
        assertTrue(Clients.printed.toString().contains("Could not initialize settings of Probe.Loud from config."));
    }
}
