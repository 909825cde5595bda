// Stand-in for the host engine's facing block: a block with a facing property that holds one of the six directions.
package app.sampling;

import java.util.Arrays;

import app.geom.TextStyle;
import app.search.Block;
import app2.Direction;
import app2.Property;

public abstract class BaseState extends Block {

    /** The facing of the block: any of the six directions. */
    public static final Property<Direction> FACING = new Property<>("facing", Arrays.asList(Direction.values()));

    protected BaseState(TextStyle settings) {
        super(settings);
    }
}
