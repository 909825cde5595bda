// Stand-in for the host engine's growing plant head block: the block at the growing end of a plant.
package context.marker;

import app.geom.TextStyle;
import app.search.Block;

public abstract class BoundaryBlock extends Block {

    protected BoundaryBlock(TextStyle settings) {
        super(settings);
    }
}
