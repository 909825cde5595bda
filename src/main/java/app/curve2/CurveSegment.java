package app.curve2;

import app.curve.Particle;
import app.curve20.World;
import app.pathing.BlockPos;

/**
 * A particle that moves from where it is made along the given speed, and keeps the block
 * position it belongs to.
 */
public class CurveSegment extends Particle {

    private BlockPos context;

    private final Object sprites;

    public CurveSegment(World world, double x, double y, double z, double motionX, double motionY, double motionZ,
            BlockPos context, Object sprites) {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.context = context;
        this.sprites = sprites;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public BlockPos getContext() {
        return context;
    }

    public void setContext(BlockPos context) {
        this.context = context;
    }
}
