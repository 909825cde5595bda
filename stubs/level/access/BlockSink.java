// Stand-in for the host engine's world-generation region: the part of a world around the chunk being generated, which the generator writes blocks into.
package level.access;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.pathing.BlockPos;

public class BlockSink {

    private final World world;

    private final int chunkX;

    private final int chunkZ;

    /** The region of the world around the chunk at chunkX, chunkZ. */
    public BlockSink(World world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    /** The x of the chunk at the region's centre, under the name generators read it by. */
    public int getWidth() {
        return chunkX;
    }

    /** The z of the chunk at the region's centre, under the name generators read it by. */
    public int getHeight() {
        return chunkZ;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return world.setBlockState(pos, state, flags, false);
    }
}
