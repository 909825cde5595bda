/*
 * Moves a small particle that drifts sideways at random, loses vertical speed to a constant
 * gravity each tick, and fades near the end of its life before it is removed. Rendering either
 * hands the whole particle to InterpolationSearch or walks SampleTable.points in windows whose
 * size and endpoints depend on the shared static tolerance, phase and mode of InterpolationSearch.
 */
package app.path;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Particle;

import app.curve4.ParticleRenderType;

import app4.curve16.ParticleSettings;

import transform.AffineTransform2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FallingParticle extends Particle
{
    private FallingParticle( AffineTransform2 transform2, double x, double y, double z, double swayX, double swayY, double swayZ, boolean minLife )
    {
        super( transform2, x, y, z );

        setParticleScale( 3f );
        setSize( .25f, .25f );

        // nextInt(50) yields 0 to 49, so the lifetime is 80 to 129 ticks normally and 280 to 329
        // ticks when minLife is set.
        if ( !minLife )
            maxAge = 80 + random.nextInt( 50 );
        else
            maxAge = 280 + random.nextInt( 50 );

        gravity = 3e-6f;
        this.swayX = swayX;
        // Adds a random amount in [0, 0.002) to the initial vertical velocity.
        this.velocityY = swayY + random.nextFloat() / 500;
        this.swayZ = swayZ;
    }

    @Override
    public void update()
    {
        prevX = x;
        prevY = y;
        prevZ = z;

        // The comparison uses age before the increment, so a particle is removed once it has
        // reached maxAge ticks or its alpha has dropped to zero.
        if ( age++ >= maxAge || alpha <= 0 )
            remove();
        else {
            // Each step is below 2e-4 with a random sign, so the horizontal velocity performs a
            // small random walk rather than a steady drift.
            swayX += random.nextFloat() / 5e3f * ( random.nextBoolean() ? 1 : -1 );
            swayZ += random.nextFloat() / 5e3f * ( random.nextBoolean() ? 1 : -1 );
            velocityY -= gravity;
            moveTo( swayX, velocityY, swayZ );

            // fade out during the last 60 ticks
            if ( age >= maxAge - 60 && alpha > 1e-2f )
                alpha -= 1.5e-2f;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET;
    }

    public FallingParticle( AffineTransform2 transform2, double x, double y, double z, double swayX, double swayY, double swayZ, boolean minLife, ParticleSettings settings )
    {
        this( transform2, x, y, z, swayX, swayY, swayZ, minLife );
    }

    @Override
    public void render( CurveSampler sampler, CurveFlattener target )
    {
        // With zero tolerance, no window is walked and the sampler is passed straight through.
        if ( InterpolationSearch.tolerance == 0 )
        {
            InterpolationSearch.wrap( this, sampler );
            return;
        }

        int i = 0, n = CurveSampler.count();
        double start = SampleTable.points[ 0 ];

        Profiler.mark();

        for ( ;; )
        {
            double end = 0, current;
            int j;
            boolean flag = false;

            if ( InterpolationSearch.phase != Phase.ACTIVE )
            {
                // Outside ACTIVE the range ends just below start; for example, tolerance 2 and
                // start 1.0 give end 0.998.
                end = start - InterpolationSearch.tolerance * 1e-3;
                // skip the samples that still lie before the first one
                j = i;
                while ( j < n - 1 && SampleTable.points[ j + 1 ] < start )
                    j++;
                current = start;
            }
            else
            {
                // In ACTIVE the window covers floor(tolerance) samples from i; tolerance 3.7 with
                // i = 0 gives j = 2.
                j = MathUtil.floor( InterpolationSearch.tolerance ) + i - 1;
                current = SampleTable.points[ i ];
                if ( j < n )
                    end = SampleTable.points[ j ];
            }

            // A window that runs past the table draws nothing; only the index advances.
            if ( j < n )
            {
                // pick the start, the end or the middle of the range
                if ( InterpolationSearch.mode == Mode.START )
                    current = end;
                else if ( InterpolationSearch.mode != Mode.CURRENT )
                    current = 0.5 * ( end + current );

                flag = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[ i ] < start;

                if ( InterpolationSearch.phase == Phase.ACTIVE || flag )
                    InterpolationSearch.wrap( sampler, current, i, j );
                else
                    InterpolationSearch.wrap( CurveSampler.current(), current, 0.0 );
            }

            // Whole windows are consumed at once, while other cases step one sample at a time.
            if ( InterpolationSearch.phase == Phase.ACTIVE || flag )
                i = j + 1;
            else
                i++;

            if ( i > n - 1 )
                break;
        }
    }

}
