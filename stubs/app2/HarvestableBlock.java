// Stand-in for the host engine's block that fills up to a LEVEL and is harvested: harvesting drops what it made and empties it;
// the harvestable blocks' tag (Direction.SOLID) holds each.
package app2;

import aac.spectrum.BlockState;
import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search.Block;

public class HarvestableBlock extends Block {

    public HarvestableBlock(TextStyle settings) {
        super(settings);
        Direction.SOLID.add(this);
    }

    /** Drops the harvest of the block at the position: recorded as a "harvest" event of the world. */
    public static void refresh(World world, PackedVec3i pos) {
        world.events.add(new World.Event("harvest", new BlockPos(pos.getX(), pos.getY(), pos.getZ()), 0, null));
    }

    /** Empties the block in the state at the position (LEVEL back to 0), set with the flags. */
    public void update(World world, BlockState state, PackedVec3i pos, AbstractCurveFiller player, int flags) {
        world.setBlock(pos, state.with(Property.LEVEL, 0), flags);
    }
}
