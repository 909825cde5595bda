// Stand-in for the host engine's falling block entity: an entity that carries a block state and keeps the block it started falling from.
package pathable;

import aac.spectrum.BlockState;
import app.curve7.Level5;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.Entity;

public class ItemEntity extends Entity {

    private final BlockState state;

    private final PackedVec3i origin;

    public ItemEntity(Level5 level, double x, double y, double z, BlockState state) {
        super(null, level);
        setPosition(x, y, z);
        this.state = state;
        this.origin = getBlockPos();
    }

    public BlockState getState() {
        return state;
    }

    @Override
    public Level5 getLevel() {
        return (Level5) super.getLevel();
    }

    /** The block it started falling from, packed. */
    public long getPosSeed() {
        return BlockPos.asLong(origin.getX(), origin.getY(), origin.getZ());
    }
}
