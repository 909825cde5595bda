package app.path;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app2.Direction;

/**
 * What a section held when it was last built: the kinds it was visited for, and which of its faces
 * can be seen through from which. {@link #INSTANCE} is the state of a section not built yet: no kind
 * and no face seen from another.
 */
public class Selection {

    public static final Selection INSTANCE = new Selection();

    private final Set<Direction> visited;

    private final Map<Direction, Set<Direction>> seen;

    public Selection() {
        this(EnumSet.noneOf(Direction.class), Collections.emptyMap());
    }

    /** A state visited for the kinds given, where each face sees the faces the map gives it. */
    public Selection(Set<Direction> visited, Map<Direction, Set<Direction>> seen) {
        this.visited = Collections.unmodifiableSet(visited);
        this.seen = seen;
    }

    /** The kinds the state was visited for. */
    public static Set<Direction> getVisited(Selection selection) {
        return selection.visited;
    }

    /** Whether the face to can be seen through the section from the face from. */
    public boolean isInRange(Direction from, Direction to) {
        return seen.getOrDefault(from, Collections.emptySet()).contains(to);
    }

    /** Without a walk of its own a state hands the whole sample table over at once. */
    public void search(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
