/*
 * Describes a particle whose motion is scaled and offset at creation, with a random rotation and a
 * randomly stretched lifetime. Each tick it rises, moves and damps its velocity until its age
 * passes its duration. Its brightness climbs from zero to its scale early in its life. The sample
 * method walks SampleTable.points in segments, choosing between a range wrap and a single-value
 * wrap from InterpolationSearch's tolerance, phase and mode.
 */
package aac.spectrum.particle;

import app.pathing.BlockPos;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Particle;

import app.curve4.ParticleRenderType;

import transform.AffineTransform2;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Spark extends Particle {
    private final BlockPos blockPos;
    private final double rise;

    private static String[] labels;

    public Spark(AffineTransform2 transform, double x, double y, double z, float spreadX, float spreadY, float spreadZ,
            double offsetX, double offsetY, double offsetZ, float size, BlockPos blockPos, float speedScale, int lifetime,
            double rise, boolean shrink) {
        super(transform, x, y, z, 0, 0, 0);
        this.rise = rise;
        this.blockPos = blockPos;

        this.motionX *= (double) spreadX;
        this.motionY *= (double) spreadY;
        this.motionZ *= (double) spreadZ;
        this.motionX += offsetX;
        this.motionY += offsetY;
        this.motionZ += offsetZ;

        float randomSpeed = transform.random.nextFloat() * speedScale;
        this.rotation = randomSpeed;
        this.prevRotation = randomSpeed;
        this.baseRotation = randomSpeed;
        this.scale *= 0.75F * size;

        // The divisor lies in [0.2, 1.0), so lifetime is stretched up to five times; for example
        // lifetime 20 with a random draw of 0.5 gives 20 / 0.6, truncated to 33.
        this.duration = (int) ((double) lifetime / (transform.random.nextFloat() * 0.8 + 0.2));
        this.duration = (int) (this.duration * size);
        // Keeps a small size from truncating the duration to zero, so the particle lives at least
        // one tick and getBrightness never divides by zero.
        this.duration = Math.max(this.duration, 1);
        this.setBlockPos(blockPos);
        this.shrink = shrink;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.SPARK;
    }

    @Override
    public float getBrightness(float partialTicks) {
        // Full brightness is reached once age plus partialTicks equals duration / 32; for example
        // a duration of 64 gives full brightness after 2 ticks.
        return this.scale * MathHelper.clamp(((float) this.age + partialTicks) / (float) this.duration * 32.0F, 0.0F, 1.0F);
    }

    @Override
    public void tick() {
        this.prevX = this.x;
        this.prevY = this.y;
        this.prevZ = this.z;
        int oldAge = this.age;
        this.age = oldAge + 1;
        // Age is tested before the increment, so the particle is removed on the tick where its old
        // age equals the duration.
        if (oldAge >= this.duration) {
            this.remove();
        } else {
            this.setBlockPos(this.blockPos);
            // Rise is added before the move, so it counts toward this tick's displacement and
            // compounds with the damping below.
            this.motionY += this.rise;
            this.move(this.motionX, this.motionY, this.motionZ);
            // blocked vertically: push a little harder sideways
            if (this.y == this.prevY) {
                this.motionX *= 1.1;
                this.motionZ *= 1.1;
            }

            // Air damping applies every tick. On ground the horizontal axes are also multiplied by
            // 0.7, about 0.672 in total.
            this.motionX *= 0.9599999785423279;
            this.motionY *= 0.9599999785423279;
            this.motionZ *= 0.9599999785423279;
            if (this.onGround) {
                this.motionX *= 0.699999988079071;
                this.motionZ *= 0.699999988079071;
            }
        }
    }

    @Override
    public void sample(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole particle to a single wrap call and skips the segment
        // loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the segment runs from start over samples still below
                // target. The value is the target and the end value sits just under it.
                endValue = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // walk forward while the next sample is still below the target
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // In the active phase the segment spans floor(tolerance) samples; for example
                // tolerance 3.7 and start 4 give end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }

            boolean advance;
            if (end >= count) {
                advance = false;
            } else {
                // pick the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }

                // Advancing happens only in the pending phase, while the start sample is below the
                // target.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A range wrap jumps past its segment, otherwise the walk moves one sample. The loop
            // ends once the next index passes the last sample.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
