// Stand-in for the host engine's block that keeps a block entity: it makes the block entity of its position.
package app;

import app.curve3.BlockEntityBase;
import app.render2.SpatialIndex;

public interface Navigable {

    BlockEntityBase newBlockEntity(SpatialIndex level);
}
