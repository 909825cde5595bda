// Stand-in for the host engine's block entity that leads to a target position: it keeps the position it is attached to.
package entity;

import app.curve3.BlockEntityBase;
import app.pathing.BlockPos;
import block.BlockEntityType;

public class AttachableEntity extends BlockEntityBase {

    private BlockPos target;

    private boolean random;

    public AttachableEntity(BlockEntityType<?> type) {
        super(type);
    }

    /** Attaches it to the target position; random tells whether the target is only a starting point. */
    public void attach(BlockPos target, boolean random) {
        this.target = target;
        this.random = random;
    }

    public BlockPos getTarget() {
        return target;
    }

    public boolean isRandom() {
        return random;
    }
}
