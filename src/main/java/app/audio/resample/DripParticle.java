/*
 * A small opaque particle that starts 0.125 below the given point, moves by its motion each tick
 * without collision, and is removed when its random lifetime runs out. Its move override walks
 * SampleTable points from the first, passing either a range or a single level to
 * InterpolationSearch until the index passes the last sample. The public constructors pass on to
 * the private ones.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve.Particle;

import app.curve4.ParticleRenderType;

import app2.ControlFlowSample;

import transform.AffineTransform2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class DripParticle extends Particle
{
	private static String[] strings;

	private DripParticle(AffineTransform2 world, double x, double y, double z)
	{
		super(world, x, y - 0.125D, z);

		particleRed = 0.4F;
		particleGreen = 0.4F;
		particleBlue = 0.7F;

		setSize(0.01F, 0.01F);
		// The scale factor falls between 0.2 and 0.8, so the particle ends up smaller than the
		// base scale.
		particleScale *= random.nextFloat() * 0.6F + 0.2F;
		// Math.random() is in [0,1), so the divisor is in [0.2,1.0) and the lifetime runs from 16
		// up to just under 80 ticks; for example, 0.3 gives 16/0.44 = 36.
		particleMaxAge = (int)(16D / (Math.random() * 0.8D + 0.2D));
		canCollide = false;
	}

	private DripParticle(AffineTransform2 world, double x, double y, double z, double r, double g, double b)
	{
		super(world, x, y - 0.125D, z, r, g, b);

		setSize(0.01F, 0.01F);
		// This factor falls between 0.6 and 1.2, larger than in the colourless constructor.
		particleScale *= random.nextFloat() * 0.6F + 0.6F;
		particleMaxAge = (int)(16D / (Math.random() * 0.8D + 0.2D));
		canCollide = false;
	}

	public DripParticle(AffineTransform2 world, double x, double y, double z, double r, double g, double b, ControlFlowSample syncable) {
        this(world, x, y, z, r, g, b);
    }

	public DripParticle(AffineTransform2 world, double x, double y, double z, ControlFlowSample syncable) {
        this(world, x, y, z);
    }

    @Override
	public ParticleRenderType getRenderType()
	{
		return ParticleRenderType.OPAQUE;
	}

	@Override
	public void tick()
	{
		 prevX = x;
		 prevY = y;
		 prevZ = z;
		 // Post-decrement: a lifetime of N allows N moves, and the particle is killed on tick N+1.
		 if (particleMaxAge-- > 0)
		 {
			 moveBy(motionX, motionY, motionZ);
		 }
		 else
		 {
			 kill();
		 }

	}

    @Override
    public void move(CurveSampler sampler, CurveFlattener curveFlattener)
    {
        // A zero tolerance skips the sample walk and hands the whole particle to
        // InterpolationSearch at once.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true)
        {
            double sample = 0.0;
            int index;
            double level;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase, the sample sits just under the threshold and the index
                // advances past the points that lie below it.
                sample = threshold - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip the samples that still lie below the threshold
                while (index < count - 1 && SampleTable.points[index + 1] < threshold)
                {
                    index++;
                }
                level = threshold;
                end = index;
            }
            else
            {
                // In the active phase the range spans floor(tolerance) samples from start;
                // tolerance 3.7 with start 2 gives index 4.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                level = SampleTable.points[start];
                end = index;
                if (index < count)
                {
                    sample = SampleTable.points[index];
                }
            }

            boolean split;
            // When the range end runs past the table, nothing is passed on for this step.
            if (end >= count)
            {
                split = false;
            }
            else
            {
                // CURRENT keeps the level, START takes the sample, and any other mode takes the
                // midpoint; for example, sample 4 and level 2 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        level = 0.5 * (sample + level);
                    }
                    else
                    {
                        level = sample;
                    }
                }
                split = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || split)
                {
                    InterpolationSearch.wrap(sampler, level, start, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), level, 0.0);
                }
            }

            int next;
            // After a range is passed on, the walk jumps past its end; otherwise it moves one
            // sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || split)
            {
                next = end + 1;
            }
            else
            {
                next = start + 1;
            }
            start = next;
            if (start > count - 1)
            {
                return;
            }
        }
    }

}
