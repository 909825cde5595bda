// Stand-in for the host engine's bed block entity: the colour of the bed at its place.
package chest;

import app.curve3.BlockEntityBase;
import app.search2.StyleSource;
import block.BlockEntityType;

public class ChestEntity extends BlockEntityBase {

    private final StyleSource colour;

    public ChestEntity(BlockEntityType<?> type, StyleSource colour) {
        super(type);
        this.colour = colour;
    }

    /** The bed's colour. */
    public StyleSource getState() {
        return colour;
    }
}
