// Stand-in for the host engine's 3x3 float matrix, the normal matrix of a pose.
package aac.spectrum;

import app.curve18.DrawCall;

public class Cursor {

    public float m00, m01, m02;
    public float m10, m11, m12;
    public float m20, m21, m22;

    /** The identity. */
    public Cursor() {
        m00 = 1.0F;
        m11 = 1.0F;
        m22 = 1.0F;
    }

    /** The upper left 3x3 of a 4x4 matrix. */
    public Cursor(DrawCall matrix) {
        m00 = matrix.m00; m01 = matrix.m01; m02 = matrix.m02;
        m10 = matrix.m10; m11 = matrix.m11; m12 = matrix.m12;
        m20 = matrix.m20; m21 = matrix.m21; m22 = matrix.m22;
    }

    public Cursor copy() {
        Cursor c = new Cursor();
        c.m00 = m00; c.m01 = m01; c.m02 = m02;
        c.m10 = m10; c.m11 = m11; c.m12 = m12;
        c.m20 = m20; c.m21 = m21; c.m22 = m22;
        return c;
    }

    /** The vector x, y, z multiplied by this matrix. */
    public float[] transform(float x, float y, float z) {
        return new float[] {
            m00 * x + m01 * y + m02 * z,
            m10 * x + m11 * y + m12 * z,
            m20 * x + m21 * y + m22 * z};
    }
}
