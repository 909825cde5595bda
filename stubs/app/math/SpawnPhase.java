// Stand-in for the host engine's registry of filter types: the named types that filters report as theirs.
package app.math;

import java.util.LinkedHashMap;
import java.util.Map;

import app.render4.SplineRenderer;

public final class SpawnPhase {

    /** Every registered type, by name. */
    public static final Map<String, SplineRenderer> REGISTRY = new LinkedHashMap<>();

    public static final SplineRenderer DEFAULT = register("default");
    public static final SplineRenderer DEFAULT_RENDERER = register("default_renderer");
    public static final SplineRenderer CATEGORY = register("category");

    private SpawnPhase() {
    }

    /** A type under the name; its codec is the one its filters serialize themselves with, so none is kept here. */
    private static SplineRenderer register(String name) {
        SplineRenderer type = new SplineRenderer(null);
        REGISTRY.put(name, type);
        return type;
    }
}
