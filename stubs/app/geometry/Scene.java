// Stand-in for the host engine's function manager: named sets of functions, the source they run as, and the functions it ran.
package app.geometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aac.spectrum.ResourceLocation;
import search.Suggestion2;

public class Scene {

    private final Map<ResourceLocation, FunctionSet> sets = new HashMap<>();

    private final Object source;

    private final List<Suggestion2> applied = new ArrayList<>();

    /** Functions run as the given source. */
    public Scene(Object source) {
        this.source = source;
    }

    /** The set of functions under the name; an empty one until functions are added to it. */
    public FunctionSet select(ResourceLocation name) {
        return sets.computeIfAbsent(name, key -> new FunctionSet());
    }

    /** The source that functions run as. */
    public Object getValue() {
        return source;
    }

    /** Runs the function as the source: keeps it, in order. */
    public void apply(Suggestion2 function, Object source) {
        applied.add(function);
    }

    public List<Suggestion2> getApplied() {
        return applied;
    }

    /** A named set of functions. */
    public static class FunctionSet {

        private final List<Suggestion2> items = new ArrayList<>();

        public List<Suggestion2> items() {
            return items;
        }

        public void add(Suggestion2 function) {
            items.add(function);
        }
    }
}
