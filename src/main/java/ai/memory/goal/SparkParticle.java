/*
 * Spark particle that starts nearly still, gets an upward kick, and is tinted from a hue by three
 * cosine waves a third of a cycle apart. Each step moves and damps it until its tick count passes
 * segments, then resets it. Scale grows with age up to size. update walks the shared sample table
 * in ranges set by the phase, mode and tolerance of InterpolationSearch, passing a position per
 * range to InterpolationSearch.wrap until the start index passes the last sample.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Particle;

import app.curve4.ParticleRenderType;

import world.ParticleParams;
import app.curve20.World;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SparkParticle extends Particle {

    private SparkParticle(World transform, double startX, double startY, double startZ, double hue) {
        super(transform, startX, startY, startZ, 0.0D, 0.0D, 0.0D);
        this.motionX *= 0.01F;
        this.motionY *= 0.01F;
        this.motionZ *= 0.01F;
        this.motionY += 0.2D;
        // Each channel is cos scaled to [-0.3, 1.0] and clamped at zero; hue 0 gives red 1.0,
        // green and blue about 0.025.
        this.red = Math.max(0.0F, MathHelper.cos(((float)hue + 0.0F) * ((float)Math.PI * 2F)) * 0.65F + 0.35F);
        this.green = Math.max(0.0F, MathHelper.cos(((float)hue + 1.0F / 3.0F) * ((float)Math.PI * 2F)) * 0.65F + 0.35F);
        this.blue = Math.max(0.0F, MathHelper.cos(((float)hue + 2.0F / 3.0F) * ((float)Math.PI * 2F)) * 0.65F + 0.35F);
        this.size *= 1.5F;
        this.segments = 6;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.SPARK;
    }

    @Override
    public float getScale(float partialTicks) {
        // Scale ramps over (tick + partialTicks) / segments * 32; with segments 6 it reaches full
        // size once tick + partialTicks is 0.1875, so within the first tick.
        return this.size * MathHelper.clamp(((float)this.tick + partialTicks) / (float)this.segments * 32.0F, 0.0F, 1.0F);
    }

    @Override
    public void step() {
        this.prevX = this.x;
        this.prevY = this.y;
        this.prevZ = this.z;
        // The post-increment compares the old tick, so with segments 6 the particle moves on six
        // steps and resets on the seventh.
        if (this.tick++ < this.segments) {
            this.emitAt(this.motionX, this.motionY, this.motionZ);

            // An unchanged y across emitAt boosts horizontal motion by 1.1 before the shared
            // damping, netting 0.726 per step.
            if (this.y == this.prevY) {
                this.motionX *= 1.1D;
                this.motionZ *= 1.1D;
            }

            this.motionX *= 0.66F;
            this.motionY *= 0.66F;
            this.motionZ *= 0.66F;

            if (this.flipped) {
                this.motionX *= 0.7F;
                this.motionZ *= 0.7F;
            }
        } else {
            this.reset();
        }
    }

    /**
     * params is not used; this only forwards to the private constructor.
     */
    public SparkParticle(World transform, double startX, double startY, double startZ, double hue, ParticleParams params) {
        this(transform, startX, startY, startZ, hue);
    }

    @Override
    public void update(CurveSampler curve, CurveFlattener flattener) {
        // Zero tolerance skips the range walk and hands the whole particle to wrap.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double endPos = 0.0D;
            double startPos;
            int endIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the range runs from start while the next sample is
                // still below the first sample.
                endPos = first - InterpolationSearch.tolerance * 0.001D;
                endIndex = start;
                while (endIndex < count - 1 && SampleTable.points[endIndex + 1] < first) {
                    endIndex++;
                }
                startPos = first;
            } else {
                // Active phase spans floor(tolerance) samples; tolerance 3.7 with start 2 gives
                // endIndex 4. An endIndex past count leaves endPos at 0 and skips the wrap below.
                endIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                startPos = SampleTable.points[start];
                if (endIndex < count) {
                    endPos = SampleTable.points[endIndex];
                }
            }

            boolean advance = false;
            if (endIndex < count) {
                // START keeps the start value, END takes the end value, any other mode uses the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        startPos = endPos;
                    } else {
                        startPos = 0.5D * (endPos + startPos);
                    }
                }

                // Advancing happens only in the pending phase while the start sample lies below
                // the first one.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, startPos, start, endIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), startPos, 0.0D);
                }
            }

            // the start index moves past the range when the phase is active or the range was
            // advanced, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = endIndex + 1;
            } else {
                start++;
            }

            // The walk ends once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
