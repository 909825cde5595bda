package app2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Random;

import org.junit.jupiter.api.Test;

import app.audio.resample.MoveState;
import app.curve20.World;
import app.geom.PathFollower;
import app3.GoalFlag;
import app6.Animatable;

/** The idle heading goal on a mob that moves by heading, run as the host runs a mob's goals. */
class SliderPanelTest {

    private final World world = new World();

    private Animatable mob() {
        Animatable mob = new Animatable(null, world);
        world.addEntity(mob);
        return mob;
    }

    @Test
    void theFirstUpdatePicksAHeadingThatHoldsUntilItsDelayRunsOut() {
        Animatable mob = mob();
        mob.stationary = true;
        SliderPanel goal = new SliderPanel(mob);
        mob.goalSelector.addGoal(5, goal);
        assertEquals(EnumSet.of(GoalFlag.MOVE), goal.getFlags());
        assertTrue(goal.computeActive());

        mob.getRandom().setSeed(11);
        Random same = new Random(11);
        int delay = 40 + same.nextInt(60);
        float heading = same.nextInt(360);
        PathFollower follower = (PathFollower) mob.getNavigator();
        goal.update();
        assertEquals(heading, follower.getHeading());
        assertFalse(follower.isPursuing());
        for (int i = 1; i < delay; i++) {
            goal.update();
            assertEquals(heading, follower.getHeading(), "update " + (i + 1));
        }
        same.nextInt(60);
        float next = same.nextInt(360);
        goal.update();
        assertEquals(next, follower.getHeading(), "a new heading once the delay ran out");
    }

    @Test
    void itRunsOnlyForAMobWithoutATargetThatIsStillRidingHeldOrBlocked() {
        Animatable mob = mob();
        SliderPanel goal = new SliderPanel(mob);
        assertFalse(goal.computeActive(), "moving freely");
        mob.setHeld(true);
        assertTrue(goal.computeActive());
        mob.setHeld(false);
        mob.addState(MoveState.BLOCKED);
        assertTrue(goal.computeActive());
        mob.setTarget(mob());
        assertFalse(goal.computeActive(), "a target of its own");
        mob.setTarget(null);
        mob.navigation = new app.geom.PathNavigator(mob, world);
        assertFalse(goal.computeActive(), "a navigation that takes no heading");
    }
}
