package app.search2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve18.DrawCall;
import app.geom.BoundingBox;

class FrustumTest {

    /** A perspective projection of a 90 degree view looking down -z, near 0.05, far 100. */
    private static DrawCall projection() {
        float near = 0.05F, far = 100.0F;
        DrawCall m = new DrawCall();
        m.m00 = 1.0F;
        m.m11 = 1.0F;
        m.m22 = (far + near) / (near - far);
        m.z = 2.0F * far * near / (near - far);
        m.m32 = -1.0F;
        return m;
    }

    @Test
    void aBoxInFrontOfTheCameraIsSeenAndOneBehindIsNot() {
        Frustum frustum = new Frustum(DrawCall.identity(), projection());
        frustum.setCenter(100, 64, 100);
        assertTrue(frustum.intersects(new BoundingBox(99, 63, 90, 101, 65, 92)));
        assertFalse(frustum.intersects(new BoundingBox(99, 63, 108, 101, 65, 110)));
    }

    @Test
    void boxesBesideTheViewAndPastTheFarPlaneAreNotSeen() {
        Frustum frustum = new Frustum(DrawCall.identity(), projection());
        frustum.setCenter(0, 0, 0);
        // at depth 10 the view is 10 wide either way
        assertFalse(frustum.intersects(new BoundingBox(20, -1, -11, 22, 1, -9)));
        assertFalse(frustum.intersects(new BoundingBox(-1, -1, -300, 1, 1, -200)));
    }
}
