// Stand-in for the host engine's errors of command arguments: each kind of error that reading an argument raises, made at the reader's place in the input.
package app.curve6;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class ExceptionTypes {

    /** Fewer than three coordinates, or not one space apart. */
    public static final Type INCOMPLETE_COORDINATES = new Type("Incomplete coordinates: three are expected");

    private ExceptionTypes() {
    }

    /** One kind of error and its message. */
    public static final class Type {

        private final String message;

        public Type(String message) {
            this.message = message;
        }

        /** The error of this kind at the reader's cursor. */
        public CommandSyntaxException createWithContext(StringReader reader) {
            return new CommandSyntaxException(this, message, reader.getString(), reader.getCursor());
        }
    }
}
