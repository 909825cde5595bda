package app.codec2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A YAML document held as maps and lists, whose entries are reached by paths of keys joined by the
 * separator; and the writing of YAML text (laid out with the indent given) to a file.
 */
public class YamlIo {

    private final char separator;

    private final int indent;

    private Object document;

    public YamlIo(char separator, int indent) {
        this.separator = separator;
        this.indent = indent;
    }

    /** Reads the document from the stream and closes it. */
    public void read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            document = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        } catch (YAMLException e) {
            throw new IOException(e);
        }
    }

    /** The list under the path, which changes with it in the document; null where the path holds no list. */
    @SuppressWarnings("unchecked")
    public List<Object> listFor(String path) {
        Object node = document;
        for (String key : path.split(Pattern.quote(String.valueOf(separator)))) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node instanceof List ? (List<Object>) node : null;
    }

    public void write(String text, File file) throws IOException {
        Files.writeString(file.toPath(), text);
    }
}
