// Stand-in for the host engine's command parse error: a message and where in the input it arose.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    /** Whether new exceptions of commands record their stack trace. */
    public static boolean ENABLE_COMMAND_STACK_TRACES = true;

    /** The table of the parser's own errors. */
    public static Object BUILT_IN_EXCEPTIONS;

    private final Object type;

    private final String input;

    private final int cursor;

    public CommandSyntaxException(Object type, String message) {
        this(type, message, null, -1);
    }

    /** An error of the type, at the cursor of the input. */
    public CommandSyntaxException(Object type, String message, String input, int cursor) {
        super(message, null, ENABLE_COMMAND_STACK_TRACES, ENABLE_COMMAND_STACK_TRACES);
        this.type = type;
        this.input = input;
        this.cursor = cursor;
    }

    /** The kind of error, as the code that raised it named it. */
    public Object getType() {
        return type;
    }

    /** The message, followed by the input up to the cursor when both are known. */
    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (input == null || cursor < 0) return message;
        int at = Math.min(input.length(), cursor);
        return message + " at position " + cursor + ": " + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
    }
}
