// Stand-in for the host engine's multi-part block model: its selectors, each a condition on the block state and the model it adds.
package app.curve14;

import java.util.List;
import java.util.function.Predicate;

import app.codec.Value;
import app5.Graph;
import world.block.access.BlockAccess;

public class Scope {

    private final List<Goal> selectors;

    public Scope(List<Goal> selectors) {
        this.selectors = List.copyOf(selectors);
    }

    public List<Goal> properties() {
        return selectors;
    }

    /** A selector: a condition on the block state and the model it adds. */
    public static final class Goal {

        private final Predicate<BlockAccess> condition;

        private final Value value;

        public Goal(Predicate<BlockAccess> condition, Value value) {
            this.condition = condition;
            this.value = value;
        }

        /** The condition, read against the block's definition of states. */
        public Predicate<BlockAccess> predicate(Graph definition) {
            return condition;
        }

        public Value toValue() {
            return value;
        }
    }
}
