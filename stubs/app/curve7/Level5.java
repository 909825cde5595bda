// Stand-in for the host engine's level, as the entity, block and spawn code names it: a world.
package app.curve7;

import app.curve20.World;
import app.pathing.BlockPos;

public class Level5 extends World {

    /** Whether the position lies outside the heights a world holds. */
    public static boolean isClear(BlockPos pos) {
        return pos.getY() < World.MIN_Y || pos.getY() >= World.MAX_Y;
    }
}
