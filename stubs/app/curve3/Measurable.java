// Stand-in for the host engine's block source: the world, position and state of the block that dispenses an item.
package app.curve3;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.pathing.BlockPos;

public class Measurable {

    private final World world;
    private final BlockPos pos;
    private final BlockState state;

    public Measurable(World world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() {
        return world;
    }

    public World getLevel() {
        return world;
    }

    /** The world, as it is asked for the entities near the source. */
    public World getEntities() {
        return world;
    }

    /** The world, as the client side sees it. */
    public World isClient() {
        return world;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockPos getSettings() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }
}
