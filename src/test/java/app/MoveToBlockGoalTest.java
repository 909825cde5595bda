package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.pathing.BlockPos;
import app.search2.Bounds;
import app.search2.EntityType;
import app4.Axis;
import app5.Mob;

class MoveToBlockGoalTest {

    private World world;
    private Mob mob;
    private MoveToBlockGoal goal;

    @BeforeEach
    void setUp() {
        world = new World();
        mob = new Mob(new EntityType<>("fish", null, 0.5F, 0.5F), world);
        mob.setPosition(0.5, 64.0, 0.5);
        goal = new MoveToBlockGoal(mob, 1.25);
    }

    @Test
    void burningMobRunsToTheNearestWaterUntilItArrives() {
        world.setFluid(new BlockPos(4, 64, 0), new Bounds(Axis.WATER));
        world.setFluid(new BlockPos(2, 63, 1), new Bounds(Axis.WATER));
        world.setFluid(new BlockPos(-3, 65, -1), new Bounds(Axis.WATER));
        mob.setFire(5);

        assertTrue(goal.computeActive());
        assertEquals(2.0, goal.targetX);
        assertEquals(63.0, goal.targetY);
        assertEquals(1.0, goal.targetZ);

        goal.reset();
        assertEquals(new BlockPos(2, 63, 1), mob.getNavigation().getTargetPos());
        assertEquals(1.25, mob.getNavigation().getSpeed());
        assertTrue(goal.isActive2());
        mob.getNavigation().stop();
        assertFalse(goal.isActive2());
    }

    @Test
    void aCalmMobDoesNotStartAndWaterOutsideTheBoxIsNotSought() {
        world.setFluid(new BlockPos(2, 64, 0), new Bounds(Axis.WATER));
        assertFalse(goal.computeActive());

        MoveToBlockGoal far = new MoveToBlockGoal(mob, 1.25);
        World other = new World();
        mob.setWorld(other);
        other.setFluid(new BlockPos(6, 64, 0), new Bounds(Axis.WATER));
        other.setFluid(new BlockPos(0, 69, 0), new Bounds(Axis.WATER));
        assertEquals(null, far.findNearestBlock(other, mob, 5, 4));
        other.setFluid(new BlockPos(5, 68, -5), new Bounds(Axis.WATER));
        assertEquals(new BlockPos(5, 68, -5), far.findNearestBlock(other, mob, 5, 4));
    }
}
