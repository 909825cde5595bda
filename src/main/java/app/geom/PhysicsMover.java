package app.geom;

import app.curve.Particle;
import app.curve20.World;
import app.pathing.BlockPos;

/**
 * A particle that stays where it is made: its provider (app.math.CurveBuilder) passes only the
 * position, not the speed, and binds it to a sprite set.
 */
public class PhysicsMover extends Particle {

	/**
	 * @param access the provider's access marker, unused (callers pass null)
	 */
	public PhysicsMover(World world, double x, double y, double z, Object access) {
		super(world, x, y, z);
	}

	/** Binds the particle to its sprite set. */
	public void attach(BlockPos sprites) {
		setBlockPos(sprites);
	}
}
