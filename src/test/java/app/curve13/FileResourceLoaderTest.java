package app.curve13;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileResourceLoaderTest {

    @TempDir
    Path folder;

    @Test
    void aNameUnderTheFolderGivesItsBytes() throws Exception {
        Files.write(folder.resolve("a.txt"), new byte[] {7, 8});
        FileResourceLoader loader = new FileResourceLoader(folder.toFile());
        try (InputStream in = loader.getResourceAsStream("a.txt")) {
            assertArrayEquals(new byte[] {7, 8}, in.readAllBytes());
        }
        assertEquals(folder.resolve("a.txt").toUri().toURL(), loader.getResource("a.txt"));
    }

    @Test
    void aPathOutsideTheFolderIsTakenAsGivenAndAMissingNameGivesNull() throws Exception {
        Path elsewhere = Files.createDirectory(folder.resolve("elsewhere"));
        Files.write(elsewhere.resolve("b.txt"), new byte[] {1});
        FileResourceLoader loader = new FileResourceLoader(new File(folder.toFile(), "base"));
        String absolute = elsewhere.resolve("b.txt").toString();
        try (InputStream in = loader.getResourceAsStream(absolute)) {
            assertArrayEquals(new byte[] {1}, in.readAllBytes());
        }
        assertEquals(elsewhere.resolve("b.txt").toUri().toURL(), loader.getResource(absolute));
        assertNull(loader.getResource("missing.txt"));
        assertNull(loader.getResourceAsStream("missing.txt"));
    }
}
