package app.curve3;

import java.io.IOException;
import java.io.InputStream;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

import ai.PropertyBinding;
import app.audio.resample.PropertyCollection;
import app.curve10.SerializerRegistry;
import app.curve19.PropertyList;
import app.geom.LoaderBuilder;
import app.geometry2.TreeNode;
import app.path.ReaderOptions;
import shape.Inclusible;

/**
 * Reads YAML documents into maps, lists and plain values, and writes objects as YAML: the
 * representer makes their nodes, written in block layout with the writer's indent.
 */
public class ParserContext {

    private final ReaderOptions reader;

    private final SerializerRegistry representer;

    private final LoaderBuilder writer;

    private final Yaml yaml = new Yaml(new SafeConstructor(new LoaderOptions()));

    public ParserContext(ReaderOptions reader, SerializerRegistry representer, LoaderBuilder writer) {
        this.reader = reader;
        this.representer = representer;
        this.writer = writer;
    }

    /** The document in the stream; one that is no YAML cannot be read, as a broken stream cannot. */
    public Object parse(InputStream in) throws IOException {
        try {
            return yaml.load(in);
        } catch (YAMLException e) {
            throw new IOException(e);
        }
    }

    /** The object as a YAML document. */
    public String serialize(Object data) {
        StringBuilder out = new StringBuilder();
        write(representer.represent(data), 0, out);
        return out.substring(1) + "\n";
    }

    /** Writes the node after a key or a dash: a plain value on that line, entries on the lines below. */
    private void write(TreeNode node, int indent, StringBuilder out) {
        String line = "\n" + " ".repeat(indent);
        if (node instanceof PropertyCollection && !((PropertyCollection) node).bindings().isEmpty()) {
            for (PropertyBinding entry : ((PropertyCollection) node).bindings()) {
                out.append(line).append(scalar(entry.getOwner())).append(':');
                write(entry.getTarget(), indent + writer.getLevel(), out);
            }
        } else if (node instanceof PropertyList && !((PropertyList) node).items().isEmpty()) {
            for (TreeNode item : ((PropertyList) node).items()) {
                out.append(line).append('-');
                write(item, indent + writer.getLevel(), out);
            }
        } else {
            out.append(' ').append(node instanceof PropertyCollection ? "{}" : node instanceof PropertyList ? "[]" : scalar(node));
        }
    }

    /** A plain value; text in quotes where it would read back as something else. */
    private static String scalar(TreeNode node) {
        String text = ((Inclusible) node).getValue();
        boolean plain = text.matches("[A-Za-z_][\\w .\\-/]*") && !text.endsWith(" ")
            && !text.matches("(?i)yes|no|true|false|on|off|null");
        if (plain || !node.getTag().accepts(String.class) || "null".equals(node.getTag().getName())) {
            return text;
        }
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t") + '"';
    }
}
