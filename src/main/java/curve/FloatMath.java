package curve;

import app.curve17.Context;
import app.render.Entity;

/**
 * Float math on angles in degrees: where an entity lies seen from above from a viewer, and how far apart two
 * headings are.
 */
public final class FloatMath {

    private FloatMath() {
    }

    /** A point in polar form: its angle in degrees, from the x axis toward the z axis, and its distance. */
    public static final class Polar {

        public final float angle;

        public final float radius;

        public Polar(float angle, float radius) {
            this.angle = angle;
            this.radius = radius;
        }
    }

    /** The entity's position on the ground (x, z) in polar form, measured from where the viewer stands. */
    public static Polar toPolar(Context.Viewer viewer, Entity entity) {
        double x = entity.getX() - viewer.x;
        double z = entity.getZ() - viewer.z;
        return new Polar((float) Math.toDegrees(Math.atan2(z, x)), (float) Math.sqrt(x * x + z * z));
    }

    /** How far apart two angles in degrees are, the short way round: 0 to 180. */
    public static float angleDistance(float a, float b) {
        float d = Math.abs(a - b) % 360.0F;
        return d > 180.0F ? 360.0F - d : d;
    }
}
