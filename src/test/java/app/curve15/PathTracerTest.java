package app.curve15;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.audio.resample2.Grid;
import app.curve20.World;
import app.math.GameContext;
import app.search2.EntityType;
import app3.GoalFlag;

class PathTracerTest {

    private final World world = new World();

    private final GameContext mob = new GameContext(new EntityType<>("offering_mob", null, 1.4F, 2.7F), world);

    private final Grid villager = new Grid(new EntityType<>("villager", null, 0.6F, 1.9F), world);

    private final PathTracer goal = new PathTracer(mob);

    PathTracerTest() {
        mob.setPosition(0.0, 64.0, 0.0);
        world.addEntity(mob);
        world.addEntity(villager);
    }

    /** Seeds the mob's random so that its next roll of 1 in 8000 comes up 0, or not. */
    private void nextRoll(boolean zero) {
        long seed = 0;
        while ((new Random(seed).nextInt(8000) == 0) != zero) {
            seed++;
        }
        mob.random().setSeed(seed);
    }

    @Test
    void aRollOfZeroWithAVillagerNearbyRunsFourHundredTicksThenStops() {
        villager.setPosition(3.0, 64.0, 0.0);
        nextRoll(true);
        assertTrue(goal.computeActive());
        assertEquals(java.util.EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK), goal.getFlags());

        goal.reset();
        assertTrue(mob.isEnabled());
        int ticks = 0;
        while (goal.shouldContinue()) {
            goal.tick();
            ticks++;
        }
        assertEquals(400, ticks);
        assertEquals(3.0, mob.getLookControl().getLookX());
        goal.refresh();
        assertFalse(mob.isEnabled());
    }

    @Test
    void itDoesNotStartOnAnotherRollAtNightOrWithNoVillagerWithinSix() {
        villager.setPosition(3.0, 64.0, 0.0);
        nextRoll(false);
        assertFalse(goal.computeActive());

        world.getLevelData().setTime(13000L);
        nextRoll(true);
        assertFalse(goal.computeActive());

        world.getLevelData().setTime(0L);
        villager.setPosition(7.0, 64.0, 0.0);
        nextRoll(true);
        assertFalse(goal.computeActive());
    }
}
