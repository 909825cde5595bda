package app.curve12;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntFunction;

import app.render.Brush;

/**
 * The brushes of a line renderer: brush makers registered by mode, and the mode each group of
 * lines was attached with, along with the registry it was attached from.
 */
public class Context2 {

    private static final Map<Integer, IntFunction<Brush>> MAKERS = new HashMap<>();

    private final Map<Integer, Integer> groups = new LinkedHashMap<>();

    private final Map<Integer, Object> registries = new HashMap<>();

    /** Registers how brushes of a mode are made from their key. */
    public static void register(int mode, IntFunction<Brush> maker) {
        MAKERS.put(mode, maker);
    }

    /** A brush for the key in the mode, or null when no maker is registered for the mode. */
    public static Brush create(int key, int mode) {
        IntFunction<Brush> maker = MAKERS.get(mode);
        return maker == null ? null : maker.apply(key);
    }

    /** Attaches a group of lines in a mode, from the given registry. */
    public void attach(int group, int mode, Object registry) {
        groups.put(group, mode);
        registries.put(group, registry);
    }
}
