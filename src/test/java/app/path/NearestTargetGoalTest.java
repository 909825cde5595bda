package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.math.Level2;
import app.render2.AbstractCurveFiller;
import app3.GoalFlag;

/** The raider's group-target goal, run as the raider's goal selector runs it. */
class NearestTargetGoalTest {

    private final World world = new World();

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final Level2 raider = raiderAt(0.0);

    private final NearestTargetGoal goal = new NearestTargetGoal(raider, raider, 16.0F);

    NearestTargetGoalTest() {
        player.setPosition(4.0, 64.0, 0.0);
        world.addEntity(player);
        raider.goalSelector.addGoal(2, goal);
    }

    private Level2 raiderAt(double x) {
        Level2 mob = new Level2();
        mob.setWorld(world);
        mob.setPosition(x, 64.0, 0.0);
        world.addEntity(mob);
        return mob;
    }

    @Test
    void startingTellsTheThreeRaidersInRangeToTakeTheSameTarget() {
        Level2[] near = {raiderAt(2.0), raiderAt(-5.0), raiderAt(7.5)};
        Level2 far = raiderAt(20.0);
        assertEquals(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK), goal.getFlags());
        assertFalse(goal.computeActive());

        raider.setTarget(player);
        assertTrue(goal.computeActive());
        goal.reset();
        for (Level2 mob : near) {
            assertSame(player, mob.getTarget());
        }
        assertNull(far.getTarget());
    }

    @Test
    void aRaiderWithALeaderDoesNotStart() {
        raider.setTarget(player);
        raider.setOwner(raiderAt(1.0));
        assertFalse(goal.computeActive());
    }

    @Test
    void aTargetOutOfRangeIsDroppedOneTimeInFifty() {
        player.setPosition(30.0, 64.0, 0.0);
        raider.setTarget(player);
        // seed 1 draws 35 first, seed 18 draws 0
        assertEquals(35, new Random(1L).nextInt(50));
        raider.getRandom().setSeed(1L);
        goal.update3();
        assertSame(player, raider.getTarget());
        assertTrue(raider.getLookControl().isLooking());

        assertEquals(0, new Random(18L).nextInt(50));
        raider.getRandom().setSeed(18L);
        goal.update3();
        assertNull(raider.getTarget());
    }

    @Test
    void aTargetInRangeIsKept() {
        raider.setTarget(player);
        raider.getRandom().setSeed(18L);
        goal.update3();
        assertSame(player, raider.getTarget());
    }
}
