package app.curve20;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import app.search2.JsonValue;
import feature.Option;

/**
 * Keeps each module's saved state under its name and writes them all to one JSON file.
 */
public class ModuleConfig {

    private final Path file;

    private final JsonValue modules = new JsonValue();

    public ModuleConfig(Path file) {
        this.file = file;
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
