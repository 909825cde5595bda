// Stand-in for the host engine's entity selector parser: reads an @ and the selector's kind (p, a, r, s or e) from the command text.
package message.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve20.TargetSelector;

public class ExpressionReader {

    /** The error of an @ with no selector kind after it. */
    public static final Object MISSING_ARGUMENT = "argument.entity.selector.missing";

    /** The error of a selector kind that is not known. */
    public static final Object UNKNOWN_SELECTOR = "argument.entity.selector.unknown";

    private static final String KINDS = "parse";

    private final StringReader reader;

    public ExpressionReader(StringReader reader) {
        this.reader = reader;
    }

    public TargetSelector readSelector() throws CommandSyntaxException {
        int start = reader.getCursor();
        reader.expect('@');
        if (!reader.canRead()) {
            throw new CommandSyntaxException(MISSING_ARGUMENT, "Missing selector type", reader.getString(), start);
        }
        char kind = reader.read();
        if (KINDS.indexOf(kind) < 0) {
            reader.setCursor(start);
            throw new CommandSyntaxException(UNKNOWN_SELECTOR, "Unknown selector type '@" + kind + "'", reader.getString(), start);
        }
        return new TargetSelector(kind);
    }
}
