// Stand-in for the host engine's block particle: a particle that shows a block, made at a point with a speed.
package app.curve7;

import app.curve.Particle;
import app.pathing.BlockPos;
import transform.AffineTransform2;

public class CubicSegment extends Particle {

    /**
     * A particle of the block in the client world at x, y, z moving by dx, dy, dz; the block is
     * the one it takes its look and light from. Where the block stands, when given, is where it
     * was taken from; the plain particle draws nothing, so it does not keep it.
     */
    public CubicSegment(AffineTransform2 world, double x, double y, double z, double dx, double dy, double dz,
            BlockPos block, BlockPos pos) {
        super(world, x, y, z, dx, dy, dz);
        setBlockPos(block);
    }
}
