package curve7;

import app.curve.Particle;
import transform.AffineTransform2;

/**
 * A particle made at a position with a speed in the client's world; its provider
 * (app.math.PathFlattener) binds it to a sprite set.
 */
public class BezierCurve3 extends Particle {

	/**
	 * @param access the provider's access marker, unused (callers pass null)
	 */
	public BezierCurve3(AffineTransform2 world, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed, Object access) {
		super(world, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
