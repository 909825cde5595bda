package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.pathing.BlockPos;
import app.render2.PathContext;
import app.search2.Bounds;
import app4.Axis;

class ClipSeekerTest {

    private World world;
    private PathContext mob;
    private ClipSeeker goal;

    @BeforeEach
    void setUp() {
        world = new World();
        mob = new PathContext();
        mob.setWorld(world);
        mob.setPosition(0.5, 64.0, 0.5);
        goal = new ClipSeeker(mob, 1.25);
    }

    @Test
    void aHaltedMobIsNoLongerActiveAndDropsItsPath() {
        world.setFluid(new BlockPos(3, 64, 2), new Bounds(Axis.WATER));
        assertTrue(goal.computeActive());
        goal.reset();
        assertEquals(new BlockPos(3, 64, 2), mob.getNavigation().getTargetPos());
        assertTrue(goal.isActive2());

        mob.setHalted(true);
        assertFalse(goal.isActive2());
        assertNull(mob.getNavigation().getTargetPos());
    }

    @Test
    void itStartsOnlyWhenTheMobCanSearchAndTakesTheNearestSpotOfTheWidenedBox() {
        world.setFluid(new BlockPos(5, 60, -5), new Bounds(Axis.WATER));
        world.setFluid(new BlockPos(4, 67, 0), new Bounds(Axis.WATER));
        mob.setBusy(true);
        assertFalse(goal.computeActive());

        mob.setBusy(false);
        assertTrue(goal.computeActive());
        assertEquals(4.0, goal.targetX);
        assertEquals(67.0, goal.targetY);
        assertEquals(0.0, goal.targetZ);
    }
}
