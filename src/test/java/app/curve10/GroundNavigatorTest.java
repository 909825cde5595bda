package app.curve10;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.memory.goal.TrackedResult;
import app.curve20.World;
import app.pathing.BlockPos;
import curve4.SamplerConfig;

class GroundNavigatorTest {

    private final World world = new World();
    private final SamplerConfig mob = new SamplerConfig(null, world);
    private final TrackedResult result = new TrackedResult();
    private final GroundNavigator navigator = new GroundNavigator(mob, world);

    GroundNavigatorTest() {
        mob.setPosition(0.5, 64, 0.5);
        mob.setActive(true);
    }

    private BlockPos target(int x) {
        BlockPos target = new BlockPos(x, 64, 0);
        SamplerConfig.setTarget(mob, target);
        mob.resultCache.put(target, result);
        return target;
    }

    @Test
    void aTickUpdatesTheTrackedResultAndAFinishedOneClearsTheTarget() {
        target(1);
        navigator.tick();
        assertSame(mob, result.getTracker());
        assertSame(world, result.getWorld());
        assertTrue(navigator.canUpdatePath());
        assertFalse(navigator.canSwim());

        result.setComplete(true);
        assertFalse(navigator.canUpdatePath());
        assertNull(SamplerConfig.getTarget(mob));
    }

    @Test
    void aTargetFarAwayOrWithoutAResultIsNotReplannedAndKept() {
        BlockPos far = target(9);
        assertFalse(navigator.canUpdatePath());
        assertSame(far, SamplerConfig.getTarget(mob));

        BlockPos near = new BlockPos(1, 64, 0);
        SamplerConfig.setTarget(mob, near);
        assertFalse(navigator.canUpdatePath());
        navigator.tick();
        assertNull(result.getTracker());
    }
}
