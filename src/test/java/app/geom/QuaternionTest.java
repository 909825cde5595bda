package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.curve5.Point4;
import inventory.Vector3;

class QuaternionTest {

    @Test
    void lengthDotAndNormalizeWorkOverAllFourComponents() {
        Quaternion q = new Quaternion(1.0F, 2.0F, 2.0F, 4.0F);
        assertEquals(5.0F, q.length(), 1e-6F);
        assertEquals(25.0F, q.lengthSquared(), 1e-6F);
        assertEquals(0.6F, new Quaternion(1.0F, 0.0F, 0.0F, 0.0F).dot(new Quaternion(0.6F, 0.8F, 0.0F, 0.0F)), 1e-6F);

        Quaternion r = new Quaternion(new float[] {0.0F, 3.0F, 0.0F, 4.0F});
        r.normalize();
        assertEquals(0.6F, r.qy, 1e-6F);
        assertEquals(0.8F, r.qw, 1e-6F);
        Quaternion s = new Quaternion();
        s.setNormalized(new Quaternion(q));
        assertEquals(1.0F, s.length(), 1e-6F);
        assertEquals(0.2F, s.qx, 1e-6F);
    }

    @Test
    void theAngleIsClampedAndAVectorBecomesAPureQuaternion() {
        assertEquals((float) Math.PI / 2.0F,
            new Quaternion(0.0F, 0.0F, 1.0F, 0.0F).angle(new Quaternion(new Point4(0.0F, 0.0F, 0.0F, 1.0F))), 1e-6F);
        Quaternion q = new Quaternion(1.0F, 2.0F, 2.0F, 4.0F);
        assertEquals(0.0F, q.angle(new Quaternion(q)), 1e-3F);
        assertEquals((float) Math.PI, q.angle(new Quaternion(-1.0F, -2.0F, -2.0F, -4.0F)), 1e-3F);

        Quaternion pure = new Quaternion(new Vector3(3.0F, 0.0F, 4.0F));
        assertEquals(0.0F, pure.qw, 0.0F);
        assertEquals(5.0F, pure.length(), 1e-6F);
        q.setVector(new Vector3(1.0F, 1.0F, 1.0F));
        assertEquals(0.0F, q.qw, 0.0F);
        assertEquals(3.0F, new Quaternion(new Vector4(1.0F, 2.0F, 3.0F, 4.0F)).qz, 0.0F);
    }
}
