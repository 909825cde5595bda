package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve20.World;
import app.geometry2.PathfindingMob;
import app.search2.EntityType;

/** The chase goal of the mob that adds it, asked and ticked as its goal selector does it. */
class PathFollowGoalTest {

    @Test
    @SuppressWarnings("unchecked")
    void aTargetInReachIsStruckOnceAndThenNotAgainForTwentyUpdates() {
        World world = new World();
        PathfindingMob mob = new PathfindingMob(EntityType.AGENT, world);
        mob.setPosition(0.0, 64.0, 0.0);
        world.addEntity(mob);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(0.5, 64.0, 0.0);
        world.addEntity(target);
        mob.setActiveCreature(target);
        PathFollowGoal goal = (PathFollowGoal) mob.goalSelector.getGoals().stream()
            .filter(PathFollowGoal.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        assertTrue(goal.canUse());
        goal.start();
        float health = target.getHealth();
        goal.tick();
        assertTrue(target.getHealth() < health);
        assertEquals(20, goal.getRepathTimer());
        float struck = target.getHealth();
        for (int i = 0; i < 19; i++) {
            goal.tick();
        }
        assertEquals(struck, target.getHealth());
        goal.tick();
        assertTrue(target.getHealth() < struck);
    }
}
