package app.curve;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonObject;

import app.KeyedEntry;

class UserListTest {

    /** A list entry of a user's name, which expires when it says so. */
    private static final class Name extends KeyedEntry<String> {

        private final boolean expired;

        Name(String name, boolean expired) {
            super(name);
            this.expired = expired;
        }

        @Override
        public boolean isReady() {
            return expired;
        }

        @Override
        public void readFrom(JsonObject json) {
            json.addProperty("name", getValue());
        }
    }

    /** A list of names, kept in the file. */
    private static final class Names extends UserList<String, Name> {

        Names(File file) {
            super(file);
        }

        @Override
        public KeyedEntry<String> fromJson(JsonObject json) {
            return new Name(json.has("name") ? json.get("name").getAsString() : null, false);
        }
    }

    @TempDir
    Path folder;

    @Test
    void addedEntriesAreSavedAndLoadIntoANewList() throws Exception {
        File file = folder.resolve("users.json").toFile();
        Names names = new Names(file);
        names.add(new Name("ada", false));
        names.add(new Name("bo", false));
        assertTrue(Files.readString(file.toPath(), StandardCharsets.UTF_8).contains("\n"));

        Names loaded = new Names(file);
        loaded.load();
        String[] keys = loaded.getKeys();
        Arrays.sort(keys);
        assertArrayEquals(new String[] {"ada", "bo"}, keys);
        assertEquals("bo", loaded.get("bo").getValue());
    }

    @Test
    void anExpiredEntryIsDroppedWhenTheListIsAskedForAny() {
        Names names = new Names(folder.resolve("users.json").toFile());
        names.add(new Name("old", true));
        assertEquals(1, names.values().size());
        assertNull(names.get("other"));
        assertTrue(names.isEmpty());
    }

    @Test
    void entriesWithoutANameAreSkippedOnLoad() throws Exception {
        File file = folder.resolve("users.json").toFile();
        Files.writeString(file.toPath(), "[{\"name\": \"cy\"}, {}]");
        Names loaded = new Names(file);
        loaded.load();
        assertArrayEquals(new String[] {"cy"}, loaded.getKeys());
    }
}
