package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.curve12.AbstractRaidMob;
import app.pathing.BlockPos;

class MoveToTargetGoalTest {

    private final World world = new World();

    private AbstractRaidMob raider() {
        AbstractRaidMob mob = new AbstractRaidMob(null, world);
        mob.setOnGround(true);
        return mob;
    }

    @Test
    void aRaiderWalksWhileItHasAPathAndIsMarkedMovingMeanwhile() {
        AbstractRaidMob raider = raider();
        MoveToTargetGoal goal = new MoveToTargetGoal(raider(), raider);
        raider.goalSelector.addGoal(1, goal);
        assertFalse(goal.computeActive());
        raider.getNavigation().moveTo(5, 64, 5, 1.0);
        assertTrue(goal.computeActive());
        goal.reset();
        assertTrue(raider.isMoving());
        goal.refresh();
        assertFalse(raider.isMoving());
    }

    @Test
    void aRaiderInTheAirOrWithATargetDoesNotWalk() {
        AbstractRaidMob airborne = raider();
        airborne.getNavigation().moveTo(5, 64, 5, 1.0);
        airborne.setOnGround(false);
        AbstractRaidMob hunting = raider();
        hunting.getNavigation().moveTo(5, 64, 5, 1.0);
        hunting.setTarget(raider());
        assertFalse(new MoveToTargetGoal(raider(), airborne).computeActive());
        assertFalse(new MoveToTargetGoal(raider(), hunting).computeActive());
    }

    @Test
    void eachTickRollsASpawnUnlessFleeingAndABrainStopUnlessStuck() {
        for (long seed = 0; seed < 300; seed++) {
            for (int kind = 0; kind < 3; kind++) {
                boolean fleeing = kind == 1;
                boolean stuck = kind == 2;
                AbstractRaidMob spawner = raider();
                spawner.setSpawnPos(new BlockPos(3, 64, 3));
                AbstractRaidMob raider = raider();
                raider.setFleeing(fleeing);
                raider.setMoving(stuck);
                raider.random.setSeed(seed);
                Random expected = new Random(seed);
                boolean spawned = !fleeing && expected.nextInt(100) == 0;
                boolean stopped = !stuck && expected.nextInt(50) == 0;

                new MoveToTargetGoal(spawner, raider).update3();

                assertEquals(spawned ? 1 : 0, spawner.getSpawns().size(), "seed " + seed);
                assertEquals(!stopped, raider.getBrain().isRunning(), "seed " + seed);
            }
        }
    }
}
