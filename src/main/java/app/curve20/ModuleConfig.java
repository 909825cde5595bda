package app.curve20;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import app.search2.JsonValue;
import feature.Option;

/**
 * Keeps each module's saved state under its name and writes them all to one JSON file.
 */
public class ModuleConfig {

    private final Path file;

    private final JsonValue modules;

    /** Starts from what the file saved last time, where there is one. */
    public ModuleConfig(Path file) {
        this.file = file;
        try {
            this.modules = Files.exists(file) ? new JsonValue(JsonParser.parseString(Files.readString(file)).getAsJsonObject()) : new JsonValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Gives the module the state saved under its name, and the events it gets when that is on. */
    public void load(Option option) {
        if (modules.get(option.getName()) != null) {
            option.loadFrom(new JsonValue(modules.get(option.getName()).getAsJsonObject()));
            if (option.enabled) {
                option.setEnabledRaw(true);
            }
        }
    }

    public void save(Option option) {
        modules.put(option.getName(), option.saveTo(new JsonValue()));
        try {
            Files.writeString(file, modules.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
