// Stand-in for the host engine's look control: turns a mob's body bearing and pitch toward a point it is told to look at, a few degrees a tick.
package inventory;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.path.World;
import app4.MathHelper;

public class Follower {

    /** The mob that looks. */
    protected final World owner;

    /** Whether a point to look at was given since the last update. */
    protected boolean dirty;

    /** The most degrees the pitch turns a tick. */
    protected float speed;

    /** The most degrees the bearing turns a tick. */
    protected float acceleration;

    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public Follower(World owner) {
        this.owner = owner;
    }

    /** Looks at the point, turning the bearing at most acceleration and the pitch at most speed degrees a tick. */
    public void setLookAt(double x, double y, double z, float acceleration, float speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.acceleration = acceleration;
        this.speed = speed;
        this.dirty = true;
    }

    /** The pitch, in degrees, that looks from the mob's eyes at the point (down is positive). */
    protected float getPitch() {
        double dx = wantedX - owner.getX();
        double dy = wantedY - (owner.getY() + owner.getEyeHeight());
        double dz = wantedZ - owner.getZ();
        return (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /** The bearing, in degrees, that faces the point. */
    protected float getBearing() {
        return (float) Math.toDegrees(Math.atan2(wantedZ - owner.getZ(), wantedX - owner.getX())) - 90.0F;
    }

    /** The angle turned from current toward target by at most maxStep degrees, the short way round. */
    protected float approach(float current, float target, float maxStep) {
        float delta = MathHelper.wrapDegrees(target - current);
        if (delta > maxStep) {
            delta = maxStep;
        }
        if (delta < -maxStep) {
            delta = -maxStep;
        }
        return current + delta;
    }

    /** Each tick: turns toward the point once one is given. */
    public void update() {
        if (dirty) {
            dirty = false;
            owner.pitch = approach(owner.pitch, getPitch(), speed);
            owner.bearing = approach(owner.bearing, getBearing(), acceleration);
        }
    }

    /** Hands the whole sample table to the search: the look control has no walk of its own. */
    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
