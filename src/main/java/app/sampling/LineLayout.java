package app.sampling;

import java.util.Collections;

import app.curve3.BlockEntityBase;
import app8.FlatBlock;
import block.BlockEntityType;

/**
 * The block entity of the light sensor block (app8.FlatBlock): each tick it has the block
 * recompute its level from the world.
 */
public class LineLayout extends BlockEntityBase {

    public static final BlockEntityType<LineLayout> TYPE =
        new BlockEntityType<>(LineLayout::new, Collections.emptySet());

    public LineLayout() {
        super(TYPE);
    }

    public void tick() {
        if (this.level != null) {
            FlatBlock.updateAngle(this.level.getBlockState(this.worldPosition), this.level, this.worldPosition);
        }
    }
}
