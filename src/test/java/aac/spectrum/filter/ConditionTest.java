package aac.spectrum.filter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.CollisionType;
import app.curve20.World;
import app.render.Entity;
import app.render2.AbstractCurveFiller;

/** The entity filters that targeting and collision code pick entities with. */
class ConditionTest {

    private static Entity at(double x, double y, double z) {
        Entity entity = new Entity();
        entity.setPosition(x, y, z);
        return entity;
    }

    @Test
    void withinRadiusTakesEntitiesUpToTheRadiusAndNoneBeyondIt() {
        assertTrue(Condition.withinRadius(0, 0, 0, 3).test(at(2, 0, 0)));
        assertTrue(Condition.withinRadius(0, 0, 0, 3).test(at(0, 3, 0)));
        assertFalse(Condition.withinRadius(0, 0, 0, 3).test(at(0, 0, 4)));
        assertFalse(Condition.withinRadius(0, 0, 0, 3).test(null));
    }

    @Test
    void theHostileFilterSkipsPlayersInAWorldWithoutDifficultyAndLockedOrFullPlayers() {
        World world = new World();
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);

        world.setDifficulty(CollisionType.FULL);
        assertTrue(Condition.hostileFilter.test(player));
        player.setLocked(true);
        assertFalse(Condition.hostileFilter.test(player));

        player.setLocked(false);
        world.setDifficulty(CollisionType.NONE);
        assertFalse(Condition.hostileFilter.test(player));
        assertTrue(Condition.hostileFilter.test(at(0, 0, 0)));
    }

    @Test
    void findRootRejectsARemovedEntityWhoseParentsLeadToTheGivenOne() {
        Entity root = at(0, 0, 0);
        Entity child = at(1, 0, 0);
        child.setParent(root);
        assertTrue(Condition.findRoot(root).test(child));
        child.remove();
        assertFalse(Condition.findRoot(root).test(child));
    }
}
