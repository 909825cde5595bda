// Stand-in for the host engine's direction block-state property: a property whose values are directions.
package app.curve9;

import java.util.Collection;

import app2.Direction;
import app2.Property;

public class OptionSet extends Property<Direction> {

    public OptionSet(String name, Collection<Direction> values) {
        super(name, values);
    }
}
