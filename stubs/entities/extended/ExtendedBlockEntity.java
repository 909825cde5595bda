// Stand-in for the host engine's block entity that a block set by a dispenser fills from the dispensed stack (app.curve.TextLayouter puts it in place).
package entities.extended;

import app.curve3.BlockEntityBase;
import block.BlockEntityType;

public abstract class ExtendedBlockEntity extends BlockEntityBase {

    protected ExtendedBlockEntity(BlockEntityType<?> type) {
        super(type);
    }
}
