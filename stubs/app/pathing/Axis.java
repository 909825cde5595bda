// Stand-in for the host engine's float vector (Vector3f): three float coordinates, with the unit axes
// XP, YP, ZP (and X, Y, Z, the same axes) that give rotations about themselves.
package app.pathing;

import app.curve18.Vec3;

public class Axis {

    public static final Axis XN = new Axis(-1.0F, 0.0F, 0.0F);
    public static final Axis XP = new Axis(1.0F, 0.0F, 0.0F);
    public static final Axis YN = new Axis(0.0F, -1.0F, 0.0F);
    public static final Axis YP = new Axis(0.0F, 1.0F, 0.0F);
    public static final Axis ZN = new Axis(0.0F, 0.0F, -1.0F);
    public static final Axis ZP = new Axis(0.0F, 0.0F, 1.0F);
    public static final Axis X = XP;
    public static final Axis Y = YP;
    public static final Axis Z = ZP;

    private float x;
    private float y;
    private float z;

    public Axis() {
    }

    public Axis(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Axis(Vec3 vector) {
        this((float) vector.x, (float) vector.y, (float) vector.z);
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

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void add(float dx, float dy, float dz) {
        this.x += dx;
        this.y += dy;
        this.z += dz;
    }

    public void mul(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public float dot(Axis other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public void cross(Axis other) {
        float cx = y * other.z - z * other.y;
        float cy = z * other.x - x * other.z;
        float cz = x * other.y - y * other.x;
        set(cx, cy, cz);
    }

    /** Scales this vector to length 1; returns false, leaving it unchanged, when its length is 0. */
    public boolean normalize() {
        float lengthSquared = x * x + y * y + z * z;
        if (lengthSquared < 1.0E-5F) {
            return false;
        }
        float inverse = (float) (1.0D / Math.sqrt(lengthSquared));
        mul(inverse);
        return true;
    }

    /** Normalizes this vector in place. */
    public void transform() {
        normalize();
    }

    /** Turns this vector by the rotation. */
    public void transform(Rotation rotation) {
        Rotation turned = rotation.multiply(new Rotation(x, y, z, 0.0F)).multiply(rotation.conjugate());
        set(turned.getX(), turned.getY(), turned.getZ());
    }

    public void multiply(Rotation rotation) {
        transform(rotation);
    }

    /** Turns this vector by the normal matrix. */
    public void apply(aac.spectrum.Cursor cursor) {
        float[] turned = cursor.transform(x, y, z);
        set(turned[0], turned[1], turned[2]);
    }

    public Axis copy() {
        return new Axis(x, y, z);
    }

    /** The rotation about this axis by an angle in radians. */
    public Rotation rotation(float radians) {
        return new Rotation(this, radians, false);
    }

    /** The rotation about this axis by an angle in degrees. */
    public Rotation rotationDegrees(float degrees) {
        return new Rotation(this, degrees, true);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Axis)) {
            return false;
        }
        Axis axis = (Axis) other;
        return Float.compare(axis.x, x) == 0 && Float.compare(axis.y, y) == 0 && Float.compare(axis.z, z) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Float.floatToIntBits(x) + Float.floatToIntBits(y)) + Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }

    /** A rotation as a unit quaternion: the vector part (x, y, z) and the scalar part w. */
    public static class Rotation {

        private final float x;
        private final float y;
        private final float z;
        private final float w;

        public Rotation(float x, float y, float z, float w) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.w = w;
        }

        /** The rotation about the axis by the angle, in degrees or in radians. */
        public Rotation(Axis axis, float angle, boolean degrees) {
            float radians = degrees ? (float) Math.toRadians(angle) : angle;
            float sin = (float) Math.sin(radians / 2.0F);
            this.x = axis.getX() * sin;
            this.y = axis.getY() * sin;
            this.z = axis.getZ() * sin;
            this.w = (float) Math.cos(radians / 2.0F);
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

        public float getW() {
            return w;
        }

        /** The Hamilton product this * other: other applied first, then this. */
        public Rotation multiply(Rotation other) {
            return new Rotation(
                    w * other.x + x * other.w + y * other.z - z * other.y,
                    w * other.y - x * other.z + y * other.w + z * other.x,
                    w * other.z + x * other.y - y * other.x + z * other.w,
                    w * other.w - x * other.x - y * other.y - z * other.z);
        }

        public Rotation conjugate() {
            return new Rotation(-x, -y, -z, w);
        }
    }
}
