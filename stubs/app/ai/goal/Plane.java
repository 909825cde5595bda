// Stand-in for the host engine's four-component float vector (x, y, z, w), as model parts and the view frustum use it.
package app.ai.goal;

import app.curve18.DrawCall;

public class Plane {

    private float x;
    private float y;
    private float z;
    private float w;

    public Plane(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    /** Multiplies the vector by the matrix, in place. */
    public void transform(DrawCall m) {
        float nx = m.m00 * x + m.m01 * y + m.m02 * z + m.x * w;
        float ny = m.m10 * x + m.m11 * y + m.m12 * z + m.y * w;
        float nz = m.m20 * x + m.m21 * y + m.m22 * z + m.z * w;
        float nw = m.m30 * x + m.m31 * y + m.m32 * z + m.divisor * w;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
    }

    /** The same as transform, under the name model parts use. */
    public void setDrawCall(DrawCall matrix) {
        transform(matrix);
    }

    public float dot(Plane other) {
        return x * other.x + y * other.y + z * other.z + w * other.w;
    }

    /** Scales the vector to length 1; false (and unchanged) when its length is 0. */
    public boolean normalize() {
        float length = x * x + y * y + z * z + w * w;
        if (length == 0.0F) {
            return false;
        }
        float inverse = (float) (1.0 / Math.sqrt(length));
        x *= inverse;
        y *= inverse;
        z *= inverse;
        w *= inverse;
        return true;
    }
}
