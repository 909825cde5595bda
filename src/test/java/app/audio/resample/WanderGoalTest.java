package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.curve9.Canvas;

/** The hold-still goal, asked and ticked as a goal selector does it. */
class WanderGoalTest {

    private Canvas mob;

    @BeforeEach
    void setUp() {
        mob = new Canvas();
        mob.setWorld(new World());
        mob.setPosition(3.5, 64.0, -2.5);
        Canvas.getSpawnRandom(mob).setSeed(11L);
        Canvas.getRandom(mob).setSeed(12L);
    }

    private static int cooldown(long seed) {
        return new Random(seed).nextInt(140);
    }

    @Test
    void aStillMobWithAFinishedPathHoldsStillOnceItsCooldownHasRunOut() {
        WanderGoal goal = new WanderGoal(mob);
        int wait = cooldown(11L);
        for (int i = 0; i < wait; i++) {
            assertFalse(goal.canUse(), "check " + i);
        }
        assertTrue(goal.canUse());
        assertTrue(goal.canContinueToUse());
    }

    @Test
    void aMovingMobNeverStartsAndItsCooldownIsLeftAsItWas() {
        WanderGoal goal = new WanderGoal(mob);
        mob.motionX = 0.1F;
        for (int i = 0; i < 200; i++) {
            assertFalse(goal.canUse());
        }
        mob.motionX = 0.0F;
        for (int i = 0; i < cooldown(11L); i++) {
            assertFalse(goal.canUse());
        }
        assertTrue(goal.canUse());
    }

    @Test
    void startingDrawsANewCooldownAndEachTickStopsTheMobWhereItIs() {
        WanderGoal goal = new WanderGoal(mob);
        mob.getNavigation().moveTo(10.0, 64.0, 10.0, 1.0);
        goal.start();
        int wait = cooldown(12L);
        goal.tick();
        assertTrue(mob.getNavigation().isDone());
        assertTrue(mob.getMoveControl().isMoving());
        assertEquals(3.5, mob.getMoveControl().getWantedX(), 1e-9);
        assertEquals(0.0, mob.getMoveControl().getSpeed(), 1e-9);
        assertTrue(Canvas.getMobFlag(mob));
        assertFalse(mob.isAiDisabled());
        for (int i = 0; i < wait; i++) {
            assertFalse(goal.canContinueToUse(), "check " + i);
        }
        assertTrue(goal.canContinueToUse());
    }
}
