// Stand-in for the host engine's command context: the source that runs a command and its parsed arguments.
package com.mojang.brigadier.context;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContext<S> {

    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.arguments = new LinkedHashMap<>(arguments);
    }

    /** The parsed argument of the name, as the type. */
    public <V> V getArgument(String name, Class<V> type) {
        return type.cast(arguments.get(name));
    }
}
