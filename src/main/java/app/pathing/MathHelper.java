package app.pathing;

/**
 * A vector of three floats, with the unit axes that rotations turn about. Its rotations are the
 * quaternions of {@link Axis.Rotation}. The static math helpers of {@link app4.MathHelper} are reached under this
 * name too.
 */
public class MathHelper extends app4.MathHelper {

    public static final MathHelper XP = new MathHelper(1.0F, 0.0F, 0.0F);
    public static final MathHelper XN = new MathHelper(-1.0F, 0.0F, 0.0F);
    public static final MathHelper YP = new MathHelper(0.0F, 1.0F, 0.0F);
    public static final MathHelper YN = new MathHelper(0.0F, -1.0F, 0.0F);
    public static final MathHelper ZP = new MathHelper(0.0F, 0.0F, 1.0F);
    public static final MathHelper ZN = new MathHelper(0.0F, 0.0F, -1.0F);

    public static final MathHelper X = XP;
    public static final MathHelper Y = YP;
    public static final MathHelper Z = ZP;
    public static final MathHelper X_AXIS = XP;
    public static final MathHelper Y_AXIS = YP;
    public static final MathHelper Z_AXIS = ZP;
    public static final MathHelper xAxis = XP;
    public static final MathHelper yAxis = YP;
    public static final MathHelper zAxis = ZP;

    private float x;
    private float y;
    private float z;

    /** The zero vector. */
    public MathHelper() {
    }

    public MathHelper(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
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

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public MathHelper copy() {
        return new MathHelper(x, y, z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales the vector to length 1; false when it is the zero vector, which stays as it is. */
    public boolean normalize() {
        float length = length();
        if (length < 1.0E-5F) {
            return false;
        }
        x /= length;
        y /= length;
        z /= length;
        return true;
    }

    /** The rotation by the given angle in radians about this vector as axis. */
    public Axis.Rotation radians(float angle) {
        return new Axis.Rotation(new Axis(x, y, z), angle, false);
    }

    /** The rotation by the given angle in degrees about this vector as axis. */
    public Axis.Rotation degrees(float angle) {
        return new Axis.Rotation(new Axis(x, y, z), angle, true);
    }

    public Axis.Rotation rotationDegrees(float angle) {
        return degrees(angle);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MathHelper)) {
            return false;
        }
        MathHelper v = (MathHelper) o;
        return Float.compare(x, v.x) == 0 && Float.compare(y, v.y) == 0 && Float.compare(z, v.z) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Float.hashCode(x) + Float.hashCode(y)) + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
