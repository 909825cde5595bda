/*
 * A smoke particle that starts with its base motion damped and 0.4 times the given speed added, a
 * gray tint and a short random lifetime. Each tick moves it, fades its green and blue, slows it
 * and pulls it down until its age reaches the lifetime. Rendering either hands the whole particle
 * to InterpolationSearch.wrap or walks SampleTable.points in windows chosen by the shared static
 * tolerance, phase and mode of InterpolationSearch.
 */
package ai.patrol;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.Options;
import app.curve.Particle;

import app.curve4.ParticleRenderType;

import app.curve20.World;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SmokeParticle
extends Particle {
    private SmokeParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.motionX *= 0.10000000149011612;
        this.motionY *= 0.10000000149011612;
        this.motionZ *= 0.10000000149011612;
        this.motionX += xSpeed * 0.4;
        this.motionY += ySpeed * 0.4;
        this.motionZ += zSpeed * 0.4;
        // Gray lies in [0.6, 0.9), so the tint is always a light neutral.
        float gray = (float)(Math.random() * 0.3f + 0.6f);
        this.red = gray;
        this.green = gray;
        this.blue = gray;
        this.size *= 0.75f;
        // The divisor lies in [0.6, 1.4), so truncation gives a lifetime of 4 to 9 ticks; the max
        // keeps it at least 1.
        this.lifetime = Math.max((int)(6.0 / (Math.random() * 0.8d + 0.6d)), 1);
        this.collided = false;
        // Because a tick runs here, the particle has already aged and moved once before its first
        // render.
        this.tick();
    }

    @Override
    public float getScale(float partialTicks) {
        // Scale ramps from zero to full over the first thirty-second of the lifetime; with
        // lifetime 8, age 0 and partialTicks 0.125, the factor is 0.125 / 8 * 32 = 0.5, half size.
        return this.size * MathHelper.clamp(((float)this.age + partialTicks) / (float)this.lifetime * 32.0f, 0.0f, 1.0f);
    }

    @Override
    public void tick() {
        block1: {
            this.prevX = this.x;
            this.prevY = this.y;
            this.prevZ = this.z;
            int n = this.age;
            this.age = n + (2057 ^ 2056);
            // The pre-increment age is compared, so the tick where the old age equals the lifetime
            // kills the particle instead of moving it.
            if (n < this.lifetime) {
                this.move(this.motionX, this.motionY, this.motionZ);
                this.green = (float)((double)this.green * 0.96);
                this.blue = (float)((double)this.blue * 0.9);
                this.motionX *= 0.699999988079071;
                this.motionY *= 0.699999988079071;
                this.motionZ *= 0.699999988079071;
                // The downward pull is applied after drag, so it is never damped in the tick it is
                // added.
                this.motionY -= 0.019999999552965164;
                // Ground contact applies the horizontal drag a second time.
                if (this.onGround) {
                    this.motionX *= 0.699999988079071;
                    this.motionZ *= 0.699999988079071;
                }
                break block1;
            }
            this.setDead();
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.SMOKE;
    }

    public SmokeParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, Options options) {
        this(world, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void renderParticle(CurveSampler sampler, CurveFlattener flattener) {
        // Without an offset the particle is drawn the plain way.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        // Each pass picks an end index and a value for the window beginning at start, renders it,
        // then moves start on.
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double other = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                other = first - InterpolationSearch.tolerance * 0.001;
                // Advance while the following sample lies before the first one.
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the ACTIVE phase the window spans tolerance samples; tolerance 4 from start 0
                // gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }
            int next;
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START takes other, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = other;
                    } else {
                        value = 0.5 * (other + value);
                    }
                }
                // A PENDING phase renders a whole window only when its first sample lies before
                // the first sample of the table.
                boolean segment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = start + 1;
                }
            }
            start = next;
            // The walk ends once the next index passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
