// Stand-in for the host engine's tag path command argument: the error a path raises when it finds nothing.
package app.search;

import java.util.function.Predicate;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve6.Element;
import app3.Callback;

public final class ErrorFactory {

    /** A path that matched no element; the argument is the path up to the node that found nothing. */
    public static final ErrorType NOTHING_FOUND = new ErrorType("Found no elements matching ");

    private ErrorFactory() {
    }

    /**
     * The test of a path node's compound filter: an element passes when it is a compound holding
     * each of the filter's values.
     */
    public static Predicate<Element> createFilter(Callback filter) {
        return element -> element instanceof Callback && ((Callback) element).holds(filter);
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
