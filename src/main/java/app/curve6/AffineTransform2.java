package app.curve6;

/**
 * An affine transform of the plane: x' = m00 x + m01 y + m02, y' = m10 x + m11 y + m12.
 */
public class AffineTransform2 {

    protected float m00 = 1.0F;
    protected float m01;
    protected float m02;
    protected float m10;
    protected float m11 = 1.0F;
    protected float m12;

    /** The identity. */
    public AffineTransform2() {
    }

    public AffineTransform2(float m00, float m01, float m02, float m10, float m11, float m12) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
    }

    public static AffineTransform2 translation(float x, float y) {
        return new AffineTransform2(1.0F, 0.0F, x, 0.0F, 1.0F, y);
    }

    /** The six entries m00, m01, m02, m10, m11, m12. */
    public float[] getMatrix() {
        return new float[] {m00, m01, m02, m10, m11, m12};
    }

    /**
     * Maps count points, stored as interleaved x and y, from source at sourceOffset to target at
     * targetOffset. Source and target may be the same array.
     */
    public void transform(float[] source, int sourceOffset, float[] target, int targetOffset, int count) {
        float[] result = target == source ? new float[count * 2] : target;
        int base = target == source ? 0 : targetOffset;
        for (int i = 0; i < count; i++) {
            float x = source[sourceOffset + i * 2];
            float y = source[sourceOffset + i * 2 + 1];
            result[base + i * 2] = m00 * x + m01 * y + m02;
            result[base + i * 2 + 1] = m10 * x + m11 * y + m12;
        }
        if (result != target) {
            System.arraycopy(result, 0, target, targetOffset, count * 2);
        }
    }

    public void transformPoints(float[] source, int sourceOffset, float[] target, int targetOffset, int count) {
        transform(source, sourceOffset, target, targetOffset, count);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AffineTransform2)) {
            return false;
        }
        return java.util.Arrays.equals(getMatrix(), ((AffineTransform2) o).getMatrix());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(getMatrix());
    }
}
