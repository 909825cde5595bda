package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.Vec3;

class BezierArcLengthTest {

    @Test
    void aConstantFieldGivesItsOwnValue() {
        Vec3 v = BezierArcLength.arcLength(new Vec3(10.3, 64.7, -5.2), (x, y, z) -> new Vec3(0.2, 0.4, 0.8));
        assertEquals(0.2, v.getX(), 1e-9);
        assertEquals(0.4, v.getY(), 1e-9);
        assertEquals(0.8, v.getZ(), 1e-9);
    }

    @Test
    void aStepFieldIsBlendedAcrossTheStepByTheBinomialWeights() {
        // 1 from x = 10 on, 0 below: at x 10.0 the samples x 8..13 weigh 0 1 4 6 4 1 over 16
        Vec3 v = BezierArcLength.arcLength(new Vec3(10.0, 0, 0), (x, y, z) -> new Vec3(x >= 10 ? 1 : 0, 0, 0));
        assertEquals(11.0 / 16.0, v.getX(), 1e-9);
        Vec3 far = BezierArcLength.arcLength(new Vec3(20.0, 0, 0), (x, y, z) -> new Vec3(x >= 10 ? 1 : 0, 0, 0));
        assertEquals(1.0, far.getX(), 1e-9);
        assertTrue(v.getX() > 0 && v.getX() < 1);
    }

    @Test
    void aPositionPastTheHalfIsBlendedFromTheBlockBelowIt() {
        // x 9.6: the samples x 7..12 weigh 0.4 2.2 4.8 5.2 2.8 0.6 over 16, and x 10..12 hold 1
        Vec3 v = BezierArcLength.arcLength(new Vec3(9.6, 0, 0), (x, y, z) -> new Vec3(x >= 10 ? 1 : 0, 0, 0));
        assertEquals(8.6 / 16.0, v.getX(), 1e-9);
    }
}
