// Stand-in for the host engine's tag path command argument: the error a path raises when it finds nothing.
package app.search;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class ErrorFactory {

    /** A path that matched no element; the argument is the path up to the node that found nothing. */
    public static final ErrorType NOTHING_FOUND = new ErrorType("Found no elements matching ");

    private ErrorFactory() {
    }

    /** A kind of command error whose message ends with one argument. */
    public static final class ErrorType {

        private final String message;

        public ErrorType(String message) {
            this.message = message;
        }

        /** The error for the argument. */
        public CommandSyntaxException create(Object argument) {
            return new CommandSyntaxException(this, message + argument);
        }
    }
}
