package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve.fit.MovingEntity;
import app.curve20.World;
import app.search.ChunkPos;
import app.search2.EntityType;

/** The goal that roams towards settled areas, asked to start as the mob's goal selector asks it. */
class PathFollowGoalTest {

    private static final EntityType<Walker> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private static final class Walker extends MovingEntity {
        Walker(World world) {
            super(WALKER, world);
        }
    }

    @Test
    void theGoalStartsOnlyNearASettledAreaOfALevelThatIsNotBlocked() {
        World world = new World();
        Walker mob = new Walker(world);
        mob.setPosition(0.5, 64.0, 0.5);
        PathFollowGoal goal = new PathFollowGoal(mob, 1);
        assertFalse(goal.computeActive(), "no settled section within six");

        world.settle(ChunkPos.of(mob.getBlockPos().offset(80, 0, 0)));
        assertTrue(goal.computeActive());

        world.setBlocked(true);
        assertFalse(goal.computeActive());
        world.setBlocked(false);
        new Walker(world).startRiding(mob);
        assertFalse(goal.computeActive(), "a mob with a rider does not roam");
    }
}
