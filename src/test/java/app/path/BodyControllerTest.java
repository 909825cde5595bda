package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;
import util.AngleMath;

/** The body thrust controller, driven as its owner drives it from the input offsets. */
class BodyControllerTest {

    private final Vec3 body = new Vec3(0.0, 0.0, 0.0);

    private final BodyController controller = new BodyController(body);

    private static void input(float turn, float dx, float dy) {
        float[] offsets = AngleMath.getOffsets();
        offsets[0] = turn;
        offsets[1] = dx;
        offsets[2] = dy;
    }

    @Test
    void aQuarterTurnSendsASidewaysInputForward() {
        input(90.0F, 1.0F, 0.0F);
        assertFalse(controller.isMoving());
        controller.applyThrust(2.0);
        assertEquals(0.0, body.vx, 1e-9);
        assertEquals(2.0, body.vy, 1e-9);
        assertTrue(controller.isMoving());
    }

    @Test
    void withoutATurnTheOffsetsAreScaledAndDyIsMirrored() {
        input(0.0F, 0.5F, 1.5F);
        controller.applyThrust(2.0);
        assertEquals(1.0, body.vx, 1e-9);
        assertEquals(-3.0, body.vy, 1e-9);

        input(0.0F, 0.0F, 0.0F);
        controller.applyThrust(2.0);
        assertEquals(0.0, body.vx, 1e-9);
        assertEquals(0.0, body.vy, 1e-9);
    }

    @Test
    void attachingABodyMovesThatOne() {
        Vec3 other = new Vec3(1.0, 2.0, 3.0);
        controller.attach(other);
        assertSame(other, controller.getBody());
        assertTrue(controller.isMoving());
        input(90.0F, 1.0F, 0.0F);
        controller.applyThrust(1.0);
        assertEquals(1.0, other.vy, 1e-9);
        assertEquals(0.0, body.vy);
    }
}
