// Stand-in for the host engine's level, as the entity, block and spawn code names it: a world.
package app.curve7;

import aac.spectrum.BlockState;
import app.curve18.Vec3;
import app.curve20.World;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

public class Level5 extends World {

    /** Whether the position lies outside the heights a world holds. */
    public static boolean isClear(BlockPos pos) {
        return pos.getY() < World.MIN_Y || pos.getY() >= World.MAX_Y;
    }

    /** The state of the block that holds the point. */
    public BlockState getStateAt(Vec3 pos) {
        return getBlockState(new PackedVec3i(pos));
    }
}
