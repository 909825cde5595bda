// Stand-in for the command parser's boolean argument: the argument type, and the value a parsed command holds under a name.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class BoolArgumentType {

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    /** The boolean the command was given for the argument of the name. */
    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
