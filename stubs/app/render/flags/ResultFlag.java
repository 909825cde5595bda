// Stand-in for the host engine's item tags: named sets of items (READY: the items a ranged weapon shoots, the arrow; FLAGGED: the flowers of a stew).
package app.render.flags;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import aac.spectrum.Base;

public final class ResultFlag {

    public static final ResultFlag READY = new ResultFlag("ready").add(app.curve12.DefaultValues.EMPTY);

    /** The flowers, one of which goes into a stew and gives it its effect. */
    public static final ResultFlag FLAGGED = new ResultFlag("flagged");

    private final String name;

    private final Set<Base> items = new LinkedHashSet<>();

    private ResultFlag(String name) {
        this.name = name;
    }

    public ResultFlag add(Base... added) {
        Collections.addAll(items, added);
        return this;
    }

    public boolean contains(Base item) {
        return items.contains(item);
    }

    @Override
    public String toString() {
        return name;
    }
}
