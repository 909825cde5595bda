package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve16.State;
import app.curve20.World;
import app3.EffectType;

class SteeringAgentTest {

    private final app.path.World mob = Mobs.at(new World(), 0.0, 64.0, 0.0);

    /** The mob's move control, as the mob classes reach it. */
    private final SteeringAgent agent = mob.getAgent();

    @Test
    void aTickTurnsTheMobAtMostNinetyDegreesTowardTheWantedPositionAndSetsItsSpeed() {
        assertSame(agent, mob.getAgent());
        // behind and to the left: the full turn would be about 174 degrees
        agent.setWantedPosition(-1.0, 64.0, -10.0, 2.0);
        assertTrue(agent.hasWanted());
        agent.tick();
        assertEquals(90.0F, mob.yaw, 1e-4F);
        assertEquals(State.WAIT, agent.operation);
        assertEquals(2.0 * mob.getAttributeValue(EffectType.MOVEMENT_SPEED), mob.getSpeed(), 1e-6);
    }

    @Test
    void rotationTakesTheShortWayAndWrapsIntoOneTurn() {
        assertEquals(10.0F, agent.rotateTowardAngle(350.0F, 10.0F, 30.0F), 1e-4F);
        assertEquals(350.0F, agent.rotateTowardAngle(10.0F, 350.0F, 30.0F), 1e-4F);
        assertEquals(40.0F, agent.rotateTowardAngle(10.0F, 100.0F, 30.0F), 1e-4F);
    }

    @Test
    void atTheWantedPositionTheMobStopsWithoutTurning() {
        mob.yaw = 30.0F;
        mob.setForwardSpeed(1.0F);
        agent.setWantedPosition(0.0001, 64.0, 0.0, 1.0);
        agent.tick();
        assertEquals(0.0F, mob.forwardSpeed);
        assertEquals(30.0F, mob.yaw);
        assertEquals(State.WAIT, agent.operation);
    }

    @Test
    void aStepUpCloseByMakesItJumpAndTheJumpLastsUntilItLands() {
        agent.setWantedPosition(0.5, 65.0, 0.0, 1.0);
        agent.tick();
        assertTrue(mob.getJumpControl().isJumping());
        assertEquals(State.JUMPING, agent.operation);
        // a new wanted position does not cut the jump short
        agent.setWantedPosition(5.0, 64.0, 0.0, 1.0);
        assertEquals(State.JUMPING, agent.operation);
        mob.onGround = false;
        agent.tick();
        assertEquals(State.JUMPING, agent.operation);
        mob.onGround = true;
        agent.tick();
        assertEquals(State.WAIT, agent.operation);
    }

    @Test
    void aStrafeLastsOneTickAtAQuarterOfTheSpeed() {
        agent.setWantedPosition(5.0, 64.0, 0.0, 2.0);
        agent.strafe(0.5F, -0.25F);
        assertFalse(agent.hasWanted());
        agent.tick();
        assertEquals(0.25 * mob.getAttributeValue(EffectType.MOVEMENT_SPEED), mob.getSpeed(), 1e-6);
        assertEquals(0.5F, mob.forwardSpeed);
        assertEquals(-0.25F, mob.sidewaysSpeed);
        assertEquals(State.WAIT, agent.operation);
    }
}
