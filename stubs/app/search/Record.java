// Stand-in for the host engine's moving block entity: the block a piston moves, the direction it moves in, whether the piston extends and whether the moving block is the piston's own head.
package app.search;

import java.util.Collections;

import aac.spectrum.BlockState;
import app.curve14.VoxelShape;
import app.curve3.BlockEntityBase;
import app.pathing.PackedVec3i;
import app.render2.SpatialIndex;
import app2.Direction;
import block.BlockEntityType;

public class Record extends BlockEntityBase {

    /** The type of the moving block entity. */
    public static final BlockEntityType<Record> TYPE = new BlockEntityType<>(Record::new, Collections.emptySet());

    private BlockState carried;
    private Direction direction;

    public Record() {
        super(TYPE);
    }

    public Record(BlockState carried, Direction direction, boolean extending, boolean source) {
        this();
        this.carried = carried;
        this.direction = direction;
    }

    /** The block being moved. */
    public BlockState getCarriedBlock() {
        return carried;
    }

    public Direction getDirection() {
        return direction;
    }

    /** The block's collision at the position: the moved block's, while it is in motion. */
    public VoxelShape collisionShapeAt(SpatialIndex level, PackedVec3i pos) {
        return carried.getCollisionShape(level, pos);
    }

    /**
     * Ends the motion: where the moving block still stands in its level, the moved block takes its
     * place.
     */
    public void onNeighborChange() {
        if (level != null && level.getBlockEntity(worldPosition) == this) {
            setRemoved();
            level.setBlock(worldPosition, carried, 3);
        }
    }
}
