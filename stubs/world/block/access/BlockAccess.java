// Stand-in for the host engine's block state as model code reads it: its block (with the block's definition of states) and the value it holds for a property.
package world.block.access;

import java.util.HashMap;
import java.util.Map;

import app2.Property;
import app5.Graph;

public class BlockAccess {

    private final View view;

    private final Map<Property<?>, Object> values;

    public BlockAccess(Graph definition, Map<Property<?>, ?> values) {
        this.view = new View(definition);
        this.values = new HashMap<>(values);
    }

    /** The block of the state. */
    public View view() {
        return view;
    }

    /** The value the state holds for the property, or null. */
    public Object lookup(Property<?> property) {
        return values.get(property);
    }

    /** A block as model code reads it: its definition of states. */
    public static final class View {

        private final Graph definition;

        public View(Graph definition) {
            this.definition = definition;
        }

        public Graph build() {
            return definition;
        }
    }
}
