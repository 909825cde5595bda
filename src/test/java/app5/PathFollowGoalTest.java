package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render3.CompoundTag;
import app.search2.EntityType;
import app10.spectrum.mob.Mob3;

/** The goal that takes a mob of the world to a tagged block and keeps it there. */
class PathFollowGoalTest {

    /** Two below the mob: its search starts from one step lower than the base walker's. */
    private static final PackedVec3i TAGGED = new PackedVec3i(5, 62, 0);

    private final World world = new World();

    private final Mob3 mob = mob();

    private final PathFollowGoal goal = new PathFollowGoal(mob, 0.8, new CompoundTag());

    private Mob3 mob() {
        Mob3 mob = new Mob3(new EntityType<>("sitter", null, 0.6F, 0.7F), world);
        mob.setPosition(0.5, 64.0, 0.5);
        return mob;
    }

    @Test
    void aTaggedBlockFiveAwayIsWalkedToAndKeptWhileItHoldsItsTag() {
        world.setBlock(TAGGED, Blocks.WALKABLE.defaultBlockState(), 3);
        assertTrue(goal.computeActive());
        assertEquals(TAGGED, goal.currentNode);

        goal.reset();
        assertEquals(new BlockPos(5, 63, 0), mob.getNavigation().getTargetPos());
        assertTrue(goal.isActive2());

        world.setBlock(TAGGED, Blocks.STONE.defaultBlockState(), 3);
        assertFalse(goal.isActive2());
    }

    @Test
    void aBusyOrSittingMobDoesNotStart() {
        world.setBlock(TAGGED, Blocks.WALKABLE.defaultBlockState(), 3);
        mob.setBusy(true);
        assertFalse(goal.computeActive());
        mob.setBusy(false);
        mob.setSitting(true);
        assertFalse(goal.computeActive());
    }
}
