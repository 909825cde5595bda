// Stand-in for the host engine's rotation quaternion built from angles: a rotation about an axis, or from
// three angles about X, Y and Z. It is an Axis.Rotation, so a pose stack turns by it.
package app.pathing;

public class Matrix4f extends Axis.Rotation {

    /** No rotation. */
    public static final Matrix4f IDENTITY = new Matrix4f(0.0F, 0.0F, 0.0F, 1.0F);

    public Matrix4f(float x, float y, float z, float w) {
        super(x, y, z, w);
    }

    /** The rotation about the axis by the angle, in degrees or in radians. */
    public Matrix4f(Axis axis, float angle, boolean degrees) {
        super(axis, angle, degrees);
    }

    /**
     * The rotation by the angles about X, then Y, then Z of the pose (the product qX * qY * qZ), in
     * degrees or in radians.
     */
    public Matrix4f(float x, float y, float z, boolean degrees) {
        this(new Axis.Rotation(Axis.XP, x, degrees)
                .multiply(new Axis.Rotation(Axis.YP, y, degrees))
                .multiply(new Axis.Rotation(Axis.ZP, z, degrees)));
    }

    private Matrix4f(Axis.Rotation q) {
        super(q.getX(), q.getY(), q.getZ(), q.getW());
    }

    public Matrix4f copy() {
        return new Matrix4f(getX(), getY(), getZ(), getW());
    }
}
