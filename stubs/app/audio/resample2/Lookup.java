// Stand-in for the host engine's recipe manager as the client reaches it: finds the match for what a grid holds, and takes batches of work to run later.
package app.audio.resample2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public class Lookup {

    /** A registered match: what kind it is, what input it takes, and the match itself. */
    private static final class Match {

        final Object type;

        final Predicate<Object> input;

        final Object match;

        Match(Object type, Predicate<Object> input, Object match) {
            this.type = type;
            this.input = input;
            this.match = match;
        }
    }

    private final List<Match> matches = new ArrayList<>();

    private final List<Object[]> submitted = new ArrayList<>();

    public void register(Object type, Predicate<Object> input, Object match) {
        matches.add(new Match(type, input, match));
    }

    /** The first match of the kind whose input test passes for the container, if any. */
    public Optional<Object> find(Object type, Object container, Object world) {
        for (Match m : matches) {
            if (Objects.equals(m.type, type) && m.input.test(container)) {
                return Optional.of(m.match);
            }
        }
        return Optional.empty();
    }

    /** Queues a batch for a task, with its priorities, the time and the handler to run it on. */
    public void submit(Object task, Object batch, Object priority, Object secondPriority, long time, Object handler) {
        submitted.add(new Object[] {task, batch, priority, secondPriority, time, handler});
    }
}
