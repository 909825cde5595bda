// Stand-in for the host engine's facing block: a block whose facing property (the directional block's, app/pathing/PageCache) holds one of the six directions.
package app.sampling;

import app.geom.TextStyle;
import app.pathing.PageCache;
import app.search.Block;
import app2.Direction;
import app2.Property;

public abstract class BaseState extends Block {

    /** The facing of the block: any of the six directions. */
    public static final Property<Direction> FACING = PageCache.DIRECTION;

    protected BaseState(TextStyle settings) {
        super(settings);
    }
}
