package aac.spectrum;

import app.curve.Particle;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;
import transform.AffineTransform2;

/**
 * A drifting particle such as ash or smoke: it starts with the given speed scaled per axis, at a
 * random size around the given scale, with a random grey, lives for about the given number of
 * ticks and falls by the given gravity. Subclasses may set a colour of their own.
 */
public class Shape2 extends Particle {

    /** The block the particle belongs to. */
    public final BlockPos origin;

    /** Whether the particle collides with blocks. */
    public final boolean physics;

    public Shape2(AffineTransform2 world, double x, double y, double z, float xScale, float yScale, float zScale,
            double dx, double dy, double dz, float scale, BlockPos origin, float colorScale, int lifetime,
            double gravity, boolean physics) {
        super(world, x, y, z, dx * xScale, dy * yScale, dz * zScale);
        this.origin = origin;
        this.physics = physics;
        float grey = random.nextFloat() * colorScale;
        this.red = grey;
        this.green = grey;
        this.blue = grey;
        this.scale = scale * (0.75F + random.nextFloat() * 0.5F);
        this.lifetime = (int) (lifetime / (random.nextFloat() * 0.8F + 0.2F));
        this.maxAge = this.lifetime;
        this.gravity = (float) gravity;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void walkPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void sampleCurve(CurveSampler sampler, CurveFlattener flattener) {
        walkPath(sampler, flattener);
    }
}
