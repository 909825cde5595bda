package joints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.audio.resample2.Connection;
import app.curve4.BaseMenu;

/**
 * The sets of stages between the indices connections run at: each registered set takes a
 * connection from one index to another, and an index may have a base set.
 */
public final class Joints {

    /** A registered set and the two indices it joins. */
    private static final class Step {
        final int from;
        final int to;
        final BaseMenu stages;

        Step(int from, int to, BaseMenu stages) {
            this.from = from;
            this.to = to;
            this.stages = stages;
        }
    }

    private static final List<Step> steps = new ArrayList<>();

    private static final Map<Integer, BaseMenu> bases = new LinkedHashMap<>();

    private Joints() {
    }

    public static void register(int from, int to, BaseMenu stages) {
        steps.add(new Step(from, to, stages));
    }

    public static void registerBase(int index, BaseMenu stages) {
        bases.put(index, stages);
    }

    /**
     * The sets, in order, that lead from the first index to the second, each as a link from the
     * index it starts at to the set; none for the same index; null when no registered sets lead there.
     */
    public static List<Connection> collect(int from, int to) {
        List<Connection> path = new ArrayList<>();
        int at = from;
        while (at != to) {
            Step next = null;
            for (Step step : steps) {
                if (step.from == at) {
                    next = step;
                    break;
                }
            }
            if (next == null || path.size() >= steps.size()) {
                return null;
            }
            path.add(new Connection<>(next.from, next.stages));
            at = next.to;
        }
        return path;
    }

    /** Drops the registered sets of the class. */
    public static void unregister(Class<?> type) {
        steps.removeIf(step -> type.isInstance(step.stages));
    }

    /** The base set of the index; null when it has none. */
    public static BaseMenu baseOf(int index) {
        return bases.get(index);
    }
}
