package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.pathing.BlockPos;
import app.search2.Bounds;
import app.search2.EntityType;
import app10.spectrum.mob.Mob3;
import app4.Axis;

/** The flee goal of a mob in the world. */
class InterpolatorTest {

    private final World world = new World();

    private final Mob3 mob = new Mob3(new EntityType<>("fleeing", null, 0.6F, 1.8F), world);

    private final Interpolator goal = new Interpolator(mob, 1.5);

    @Test
    void aThreatenedMobHeadsForAClearSpotUpToSevenBlocksAway() {
        mob.setPosition(0.5, 64.0, 0.5);
        world.setFluid(new BlockPos(6, 64, 0), new Bounds(Axis.WATER));
        assertFalse(goal.computeActive());

        mob.setLastContacted(new Mob());
        assertTrue(goal.computeActive());
        assertEquals(6.0, goal.targetX);
        assertEquals(64.0, goal.targetY);
        assertEquals(0.0, goal.targetZ);
    }
}
