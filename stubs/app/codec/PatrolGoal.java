// Stand-in for the host engine's patrolling monster: a monster that walks with a patrol, one of which leads it.
package app.codec;

import java.util.Random;

import aac.spectrum.CollisionType;
import app.curve20.World;
import app.curve7.Level5;
import app.path.MenuAction;
import app.path.SearchMarker;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app2.Direction;
import app3.Callback;
import app5.Mob;

public class PatrolGoal extends Mob {

    private boolean leader;

    public PatrolGoal(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Whether a patrol member may spawn at the position: the block light there is at most 8, in a world that is not peaceful. */
    public static boolean trySpawnMob(EntityType<?> type, Level5 level, MenuAction reason, BlockPos pos, Random random) {
        return level.getLightLevel(Direction.BLOCK, new PackedVec3i(pos)) <= 8
            && level.getDifficulty() != CollisionType.PEACEFUL;
    }

    public void setPersistent(boolean persistent) {
        if (persistent) {
            setPersistenceRequired();
        }
    }

    /** Makes the monster the leader of its patrol. */
    public void finalizeSpawn() {
        leader = true;
    }

    public boolean isLeader() {
        return leader;
    }

    /** Sets the monster up as it spawns in the level, the way it came: the stand-in has nothing more to set up. */
    public SearchMarker initialize(Level5 level, CollisionType difficulty, MenuAction reason, SearchMarker data,
        Callback tag) {
        return data;
    }
}
