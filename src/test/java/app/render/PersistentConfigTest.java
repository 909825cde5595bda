package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A YAML config file over its bundled defaults, as a client's config loads, changes and saves it. */
class PersistentConfigTest {

    @TempDir
    Path dir;

    private PersistentConfig config(File file, Path defaults, List<String> ignored) {
        return new PersistentConfig(file) {
            @Override
            public URL getDefaultsUrl() {
                try {
                    return defaults.toUri().toURL();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void applyValues(Map<String, Object> values) {
            }

            @Override
            public List<String> getIgnoredKeys() {
                return ignored;
            }
        };
    }

    @Test
    void theFileKeepsOnlyTheDefaultsKeysWithItsOwnValuesAndSavesWhatIsPut() throws IOException {
        Path defaults = Files.writeString(dir.resolve("defaults.yml"), "a: 1\nb: 2\nname: x\nlist:\n  - 1\n");
        Path folder = Files.createDirectories(dir.resolve("sub"));
        File file = Files.writeString(folder.resolve("config.yml"), "b: 5\nc: 9\nname: 'yes: no'\n").toFile();
        PersistentConfig config = config(file, defaults, List.of("list"));
        config.close();
        assertEquals(Map.of("a", 1, "b", 5, "name", "yes: no"), config.toMap());
        assertEquals(5, config.getInt("b", 0));

        config.put("a", 7);
        config.clear();
        PersistentConfig again = config(file, defaults, List.of("list"));
        again.close();
        assertEquals(Map.of("a", 7, "b", 5, "name", "yes: no"), again.toMap());
        assertEquals("yes: no", again.getString("name", null));
    }
}
