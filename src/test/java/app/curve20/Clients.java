package app.curve20;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import app.SoundModule;
import app.curve.fit.Context;
import app.search2.Context2;
import app7.IndexTable;
import setting.GameState;

/**
 * Starts a client as main does, with its config in the given folder, and records what it prints.
 */
public final class Clients {

    public static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private Clients() {
    }

    public static void record() {
        printed.reset();
        System.setOut(new PrintStream(printed, true));
    }

    public static ClientState start(GameState state, Path dir) {
        record();
        ClientState client = new ClientState(new Modules(new ModuleConfig(dir.resolve("modules.json"))),
            state, new Settings(true), new Timer(1f), Context.getInstance().viewport, new Context2(),
            new SoundPlayer());
        client.getModules().add(new SoundModule());
        client.getModules().add(new IndexTable());
        return client;
    }
}
