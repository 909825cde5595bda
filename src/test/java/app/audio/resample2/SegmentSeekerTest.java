package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.render2.AbstractCurveFiller;
import curve4.SamplerConfig;

class SegmentSeekerTest {

    private final World world = new World();

    private final SamplerConfig owner = new SamplerConfig(null, world);

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final SegmentSeeker goal = new SegmentSeeker(owner);

    SegmentSeekerTest() {
        player.setWorld(world);
        player.setPosition(3.0, 0.0, 0.0);
        world.visible.add(player);
        owner.targetSelector.addGoal(2, goal);
    }

    /** Asks the goal to start as the target selector does each tick, up to the number of ticks. */
    private boolean startsWithin(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (goal.computeActive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    void aLockedOwnerNeverStarts() {
        owner.setLocked(true);
        assertFalse(startsWithin(300));
        assertNull(owner.getTarget());
    }

    @Test
    void anUnlockedOwnerTargetsTheNearestPlayerInViewAndDropsItWhenLocked() {
        assertTrue(startsWithin(300));
        goal.reset();
        assertSame(player, owner.getTarget());
        assertTrue(goal.isActive2());

        owner.setLocked(true);
        assertFalse(goal.isActive2());
        goal.refresh();
        assertNull(owner.getTarget());
    }

    @Test
    void aRunningGoalStopsOnceTheOwnerHasNoTarget() {
        assertTrue(startsWithin(300));
        goal.reset();
        owner.setTarget(null);
        assertFalse(goal.isActive2());
    }
}
