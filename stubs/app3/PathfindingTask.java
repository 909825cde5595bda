// Stand-in for the host engine's explosive block: a block that, set off, puts a lit explosive into the world
// at its place, which the host then ticks until it goes off.
package app3;

import app.curve20.World;
import app.geom.TextStyle;
import app.pathing.BlockPos;
import app.render.Entity;
import app.search.Block;

public class PathfindingTask extends Block {

    public PathfindingTask(TextStyle settings) {
        super(settings);
    }

    /** Sets off the explosive at the position: a lit explosive is added to the world in the block's middle. */
    public static void dropStack(World world, BlockPos pos) {
        Entity lit = new Entity();
        lit.setPosition(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        world.addFreshEntity(lit);
    }
}
