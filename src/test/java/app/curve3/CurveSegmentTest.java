package app.curve3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.WanderingMob;
import app.curve20.World;
import app.search2.EntityType;

class CurveSegmentTest {

    private final World world = new World();

    private final WanderingMob mob = new WanderingMob(EntityType.AGENT, world);

    private final WanderingMob target = new WanderingMob(EntityType.AGENT, world);

    private final CurveSegment goal = new CurveSegment(mob, 1.0, false);

    @Test
    void itRunsOnlyWhileTheTargetMayBeTargeted() {
        mob.setTarget(target);
        assertTrue(goal.computeActive());
        assertTrue(goal.computeStillActive());

        target.kill();
        assertFalse(goal.computeActive());
        assertFalse(goal.computeStillActive());
    }

    @Test
    void withoutATargetOrWhenItsMobIsDeadItDoesNotStart() {
        assertFalse(goal.computeActive());
        mob.setTarget(target);
        mob.kill();
        assertFalse(goal.computeActive());
    }
}
