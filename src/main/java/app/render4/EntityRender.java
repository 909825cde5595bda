package app.render4;

import app.curve14.VoxelShape;
import app.pathing.PackedVec3i;

/**
 * Posted on the client's event bus for each block shape that a player's collision query meets. A
 * subscriber may give the block another shape, or cancel the event to leave the block out.
 */
public class EntityRender {

    private final PackedVec3i pos;

    private VoxelShape shape;

    private boolean canceled;

    public EntityRender(PackedVec3i pos, VoxelShape shape) {
        this.pos = pos.toImmutable();
        this.shape = shape;
    }

    /** The position of the block. */
    public PackedVec3i getPos() {
        return pos;
    }

    public VoxelShape getShape() {
        return shape;
    }

    public void setShape(VoxelShape shape) {
        this.shape = shape;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
