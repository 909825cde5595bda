// Stand-in for the host engine's 4x4 float matrix. The translation column is x, y, z and the bottom
// right entry is the divisor.
package app.curve18;

import app.pathing.Axis;
import app.pathing.MathHelper;

public class DrawCall {

    public float m00, m01, m02, x;
    public float m10, m11, m12, y;
    public float m20, m21, m22, z;
    public float m30, m31, m32, divisor;

    /** The zero matrix. */
    public DrawCall() {
    }

    public DrawCall(DrawCall other) {
        set(other);
    }

    /** The rotation matrix of a unit quaternion. */
    public DrawCall(Axis.Rotation q) {
        reset();
        float x = q.getX();
        float y = q.getY();
        float z = q.getZ();
        float w = q.getW();
        m00 = 1.0F - 2.0F * (y * y + z * z);
        m01 = 2.0F * (x * y - z * w);
        m02 = 2.0F * (x * z + y * w);
        m10 = 2.0F * (x * y + z * w);
        m11 = 1.0F - 2.0F * (x * x + z * z);
        m12 = 2.0F * (y * z - x * w);
        m20 = 2.0F * (x * z - y * w);
        m21 = 2.0F * (y * z + x * w);
        m22 = 1.0F - 2.0F * (x * x + y * y);
    }

    public static DrawCall identity() {
        DrawCall m = new DrawCall();
        m.reset();
        return m;
    }

    /** A scaling by x, y, z. */
    public static DrawCall of(float x, float y, float z) {
        DrawCall m = new DrawCall();
        m.m00 = x;
        m.m11 = y;
        m.m22 = z;
        m.divisor = 1.0F;
        return m;
    }

    public static DrawCall scaling(float x, float y, float z) {
        return of(x, y, z);
    }

    public static DrawCall translation(float x, float y, float z) {
        DrawCall m = identity();
        m.x = x;
        m.y = y;
        m.z = z;
        return m;
    }

    /** A turn about the X axis by the given degrees. */
    public static DrawCall rotationX(float degrees) {
        DrawCall m = identity();
        float c = (float) Math.cos(Math.toRadians(degrees));
        float s = (float) Math.sin(Math.toRadians(degrees));
        m.m11 = c;
        m.m12 = -s;
        m.m21 = s;
        m.m22 = c;
        return m;
    }

    public static DrawCall rotationY(float degrees) {
        DrawCall m = identity();
        float c = (float) Math.cos(Math.toRadians(degrees));
        float s = (float) Math.sin(Math.toRadians(degrees));
        m.m00 = c;
        m.m02 = s;
        m.m20 = -s;
        m.m22 = c;
        return m;
    }

    public static DrawCall rotationZ(float degrees) {
        DrawCall m = identity();
        float c = (float) Math.cos(Math.toRadians(degrees));
        float s = (float) Math.sin(Math.toRadians(degrees));
        m.m00 = c;
        m.m01 = -s;
        m.m10 = s;
        m.m11 = c;
        return m;
    }

    /** Makes this the identity. */
    public void reset() {
        set(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    }

    public DrawCall copy() {
        return new DrawCall(this);
    }

    /** Multiplies this matrix by the other on the right: this = this * other. */
    public void append(DrawCall other) {
        float[] a = toArray();
        float[] b = other.toArray();
        float[] r = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += a[row * 4 + k] * b[k * 4 + col];
                }
                r[row * 4 + col] = sum;
            }
        }
        set(r);
    }

    /** Multiplies this matrix by the other on the right, as {@link #append} does. */
    public void multiply(DrawCall other) {
        append(other);
    }

    /** Swaps rows and columns. */
    public void transpose() {
        float[] a = toArray();
        float[] r = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                r[col * 4 + row] = a[row * 4 + col];
            }
        }
        set(r);
    }

    /** Scales every entry. */
    public void multiply(float factor) {
        float[] a = toArray();
        for (int i = 0; i < a.length; i++) {
            a[i] *= factor;
        }
        set(a);
    }

    /** Moves by the given offset: this = this * translation(offset). */
    public void setOffset(MathHelper offset) {
        append(translation(offset.getX(), offset.getY(), offset.getZ()));
    }

    /** A matrix is valid when it can be inverted, that is when its determinant is not zero. */
    public boolean isValid() {
        return determinant() != 0.0F;
    }

    public float determinant() {
        float[] m = toArray();
        float det = 0.0F;
        for (int col = 0; col < 4; col++) {
            det += (col % 2 == 0 ? 1 : -1) * m[col] * minor(m, 0, col);
        }
        return det;
    }

    private static float minor(float[] m, int skipRow, int skipCol) {
        float[] s = new float[9];
        int i = 0;
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (row != skipRow && col != skipCol) {
                    s[i++] = m[row * 4 + col];
                }
            }
        }
        return s[0] * (s[4] * s[8] - s[5] * s[7]) - s[1] * (s[3] * s[8] - s[5] * s[6])
            + s[2] * (s[3] * s[7] - s[4] * s[6]);
    }

    /** The entries row by row. */
    public float[] toArray() {
        return new float[] {m00, m01, m02, x, m10, m11, m12, y, m20, m21, m22, z, m30, m31, m32, divisor};
    }

    private void set(DrawCall other) {
        set(other.toArray());
    }

    private void set(float[] a) {
        m00 = a[0]; m01 = a[1]; m02 = a[2]; x = a[3];
        m10 = a[4]; m11 = a[5]; m12 = a[6]; y = a[7];
        m20 = a[8]; m21 = a[9]; m22 = a[10]; z = a[11];
        m30 = a[12]; m31 = a[13]; m32 = a[14]; divisor = a[15];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrawCall && java.util.Arrays.equals(toArray(), ((DrawCall) o).toArray());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(toArray());
    }
}
