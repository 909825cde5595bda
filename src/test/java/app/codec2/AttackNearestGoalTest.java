package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve.fit.MovingEntity;
import app.curve16.Controller;
import app.curve20.World;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app2.Direction;

class AttackNearestGoalTest {

    private static final EntityType<Walker> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private static final class Walker extends MovingEntity {
        Walker(World world) {
            super(WALKER, world);
        }
    }

    private final World world = new World();

    private final Walker mob = new Walker(world);

    /** A player moving east, 3 east of the mob, that a controller next to the mob holds. */
    private final AbstractCurveFiller target = new AbstractCurveFiller();

    private final AttackNearestGoal goal = new AttackNearestGoal(mob);

    AttackNearestGoalTest() {
        mob.setPosition(0.5, 64.0, 0.5);
        target.setWorld(world);
        target.setPosition(3.5, 64.0, 0.5);
        target.setRotation(270.0F, 0.0F);
        target.motionX = 0.2;
        Controller controller = new Controller(world, 1.5, 64.0, 0.5);
        controller.setTarget(target);
        world.addEntity(controller);
    }

    /** The blocks the particles of the goal went to since the last call. */
    private List<BlockPos> particles() {
        List<BlockPos> found = new ArrayList<>();
        for (World.Event event : world.events) {
            if (event.kind.equals("particle")) {
                found.add(event.pos);
            }
        }
        world.events.clear();
        return found;
    }

    private static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    @Test
    void aMovingTargetThreeAwayIsApproachedThenAttackedUntilItStops() {
        assertTrue(goal.computeActive());
        goal.reset();
        goal.update3();
        // approaching: a particle under the target; 3 away is close enough to attack
        assertEquals(List.of(at(3, 63, 0)), particles());
        goal.update3();
        // attacking: a particle 10 ahead of the target, one down
        assertEquals(List.of(at(13, 63, 0)), particles());
        // and then only every tenth update
        for (int i = 0; i < 9; i++) {
            goal.update3();
        }
        assertTrue(particles().isEmpty());
        goal.update3();
        assertEquals(1, particles().size());

        assertTrue(goal.isActive2());
        target.motionX = 0.0;
        assertFalse(goal.isActive2());
        goal.refresh();
        assertFalse(goal.computeActive());
    }

    @Test
    void theAttackLastsUntilTheTargetIsMoreThanTwelveAway() {
        goal.reset();
        goal.update3();
        goal.update3();
        particles();
        target.setPosition(10.5, 64.0, 0.5);
        for (int i = 0; i < 10; i++) {
            goal.update3();
        }
        // 10 away: still attacking
        assertEquals(List.of(at(20, 63, 0)), particles());
        target.setPosition(13.5, 64.0, 0.5);
        for (int i = 0; i < 10; i++) {
            goal.update3();
        }
        particles();
        goal.update3();
        // 13 away: back to approaching, the particle under the target
        assertEquals(List.of(at(13, 63, 0)), particles());
    }

    @Test
    void noControllerWithAMovingTargetWithinFiveMeansTheGoalDoesNotStart() {
        target.motionX = 0.0;
        assertFalse(goal.computeActive());
        target.motionZ = -0.1;
        assertTrue(goal.computeActive());

        World far = new World();
        Walker alone = new Walker(far);
        alone.setPosition(0.5, 64.0, 0.5);
        Controller controller = new Controller(far, 6.5, 64.0, 0.5);
        controller.setTarget(target);
        far.addEntity(controller);
        assertFalse(new AttackNearestGoal(alone).computeActive());
    }
}
