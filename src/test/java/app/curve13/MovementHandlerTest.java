package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;
import app.render2.AbstractCurveFiller;
import travel.geom.TravelState;

class MovementHandlerTest {

    /** A mob that steers by the handler and keeps the inputs its own movement was given. */
    private static final class SteeredMob extends app.path.World implements MovementHandler {

        final List<Vec3> applied = new ArrayList<>();

        SteeredMob() {
            setWorld(new app.curve20.World());
            setOnGround(true);
        }

        @Override
        public boolean isSwimming() {
            return false;
        }

        @Override
        public void applyMovement(Vec3 input) {
            applied.add(input);
        }
    }

    private final SteeredMob mob = new SteeredMob();

    private final TravelState state = new TravelState();

    @Test
    void aRiddenMobTakesTheRidersMotionAtHalfItsScale() {
        AbstractCurveFiller rider = new AbstractCurveFiller();
        rider.motion = new Vec3(0.4, 0.0, -0.2);
        rider.moveScale = 0.8F;
        mob.getNearbyEntities().add(rider);
        mob.getNavigation().moveTo(10, 64, 10, 1.0);

        assertTrue(mob.travelWithInput(mob, state, new Vec3(0, 0, 1)));
        assertSame(rider.motion, mob.motion);
        assertEquals(0.4F, mob.moveScale, 1e-6F);
        assertEquals(0.16, mob.getX(), 1e-6);
        assertEquals(1.0F, mob.moveSpeedFactor);
        assertFalse(mob.isRunning());
        assertTrue(mob.applied.isEmpty());
    }

    @Test
    void aBoostEndsOnceItsTicksPassTheLimit() {
        mob.getNearbyEntities().add(new AbstractCurveFiller());
        mob.getNavigation().moveTo(10, 64, 10, 1.0);
        state.active = true;
        state.maxTicks = 2;
        state.tickCount = 2;
        mob.travelWithInput(mob, state, Vec3.ZERO);
        assertTrue(state.active);
        mob.travelWithInput(mob, state, Vec3.ZERO);
        assertFalse(state.active);
        assertEquals(4, state.tickCount);
    }

    @Test
    void withoutARiderTheMobMovesByTheInputAndWithoutAPathNotAtAll() {
        Vec3 input = new Vec3(0, 0, 1);
        assertFalse(mob.travelWithInput(mob, state, input));
        assertTrue(mob.applied.isEmpty());

        mob.getNavigation().moveTo(10, 64, 10, 1.0);
        assertFalse(mob.travelWithInput(mob, state, input));
        assertEquals(List.of(input), mob.applied);
        assertEquals(0.5F, mob.moveSpeedFactor);
        assertEquals(0.02F, mob.airSpeed);
    }
}
