package loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.curve11.Entry;
import app.curve4.BaseMenu;

/**
 * The loading stage of a set of stages ({@link #load} registers one on a set), and the reader of
 * catalog entries: one entry a line, its name, size and extra text separated by tabs (the extra
 * text may be left out); blank lines are skipped.
 */
public class Loader {

    private final BaseMenu<?, ?, ?, ?> owner;

    public Loader(BaseMenu<?, ?, ?, ?> owner) {
        this.owner = owner;
    }

    /** Registers a loading stage on the set. */
    public static void load(BaseMenu<?, ?, ?, ?> owner) {
        owner.register(Loader.class, new Loader(owner));
    }

    /** The entries of a catalog packed with the program, read from the class path. */
    public static Entry[] readEntries(String path) {
        InputStream in = Loader.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
        if (in == null) {
            throw new UncheckedIOException(new IOException("no packed catalog " + path));
        }
        return read(in);
    }

    /** The entries of a catalog in a file outside the program. */
    public static Entry[] parseEntries(String path) {
        try {
            return read(Files.newInputStream(Paths.get(path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Entry[] read(InputStream in) {
        List<Entry> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isBlank()) {
                    continue;
                }
                String[] cols = line.split("\t", 3);
                entries.add(new Entry(cols[0], Integer.parseInt(cols[1].trim()), cols.length > 2 ? cols[2] : ""));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries.toArray(new Entry[0]);
    }
}
